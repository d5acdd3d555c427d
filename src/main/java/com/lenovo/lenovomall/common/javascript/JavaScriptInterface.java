/*
 * Bridges page JavaScript in a WebView to native screens and services. Each @JavascriptInterface
 * method is called from script on a WebView background thread and moves its work to the host
 * activity's UI thread with runOnUiThread. The constructor binds the WebView, the host activity, a
 * webViewType string that steers back and personal-page navigation, and a callback kept in a
 * static field. Header and scroll events parsed from page data go to the HeadInterFace set through
 * setTouHaredFace. Other methods open native tabs by starting MainActivityShop with a "tab" extra,
 * launch plugin packages, start payment and share SDKs, and read or clear WebView cookies.
 */
package com.lenovo.lenovomall.common.javascript;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.Toast;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.MainApplication;
import com.lenovo.lenovomall.common.bean.HeadBean;
import com.lenovo.lenovomall.common.config.Global;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.ToastUtil;
import com.lenovo.lenovomall.common.util.Util;
import com.lenovo.lenovomall.home.activity.SearchActivity;
import com.lenovo.lenovomall.remote.bean.PlugBean;
import com.lenovo.lenovomall.wxapi.WxHandler;
import com.lenovo.plugin.alipay.AlipayHandler;
import com.lenovo.sharesdk.ShareSDKTool;
import com.morgoo.droidplugin.pm.PluginManager;

import java.util.HashMap;
import java.util.List;

/**
 * Class Description：The class of javascript interface
 */

public class JavaScriptInterface {

    public static final String INTERFACE = "HomeIntent";
    public static final String THINKPADURL = "thinkpadurl";
    private WebView mWebView;
    private Activity mActivity;
    private Bundle mBundle;
    //webview加载的类型
    private String action;

    /**
     * Rebuilt on each saveCookie call, so it holds only the name/value pairs from the most recent
     * cookie string.
     */
    private HashMap<String, String> cookieMap;

    /**
     * The bundle is only stored here. The callback goes into the static mFunction, so each new
     * instance replaces the callback that every instance uses.
     */
    public JavaScriptInterface(WebView web, Activity activity, Bundle bundle,CallbackFunction function,String webViewType) {
        this.mWebView = web;
        this.mActivity = activity;
        this.mBundle = bundle;
        this.action = webViewType;
        this.mFunction = function;
    }

    /**
     * Called on js
     */
    @JavascriptInterface
    public void goBack() {

        // Script calls arrive off the main thread, and WebView history and activity finishing must
        // run on the UI thread, so all navigation happens inside this Runnable.
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A "person" WebView always closes its activity, whatever its history holds.
                if(action != null && action.equals("person")){
                    mActivity.finish();
                }else {
                    // The history snapshot is taken before the checks below, which use its size,
                    // current index and first entry.
                    WebBackForwardList his = mWebView.copyBackForwardList();
                    if (mWebView.canGoBack()) {	//点击返回
                        String fromJsonType=Util.getUrlForType("loginUrl");
                        // The configured "loginUrl" is a prefix; the fixed fallback prefix is used
                        // when the config lookup returns null.
                        String loginUrl= fromJsonType != null ? fromJsonType : "https://reg.shop.example/auth/v1/login?";
                        // With three or more entries, going back lands on the first entry only
                        // when the current index is 1. For example, size 3 at index 1 with a
                        // login-prefixed first entry closes the activity instead of returning to
                        // the login page; any other index just goes back.
                        if(his.getSize()>2){
                            if(his.getCurrentIndex()==1){
                                String firstUrl=his.getItemAtIndex(0).getOriginalUrl();
                                if(firstUrl.startsWith(loginUrl)){
                                    // MainActivityShop is never finished here, so in that activity
                                    // the call does nothing when the previous page is the login
                                    // page.
                                    if(!(mActivity instanceof MainActivityShop)){
                                        mActivity.finish();
                                    }
                                }else{
                                    mWebView.goBack();
                                }
                            }else{
                                mWebView.goBack();
                            }
                        }else if(his.getSize()==2){
                            String firstUrl=his.getItemAtIndex(0).getOriginalUrl();
                            if(firstUrl.startsWith(loginUrl)){
                                if(!(mActivity instanceof MainActivityShop)){
                                    mActivity.finish();
                                }
                            }else{
                                mWebView.goBack();
                            }
                        }else if(his.getSize()==1){
                            mWebView.goBack();
                        }
                    } else {
                        if(!(mActivity instanceof MainActivityShop)){
                            mActivity.finish();
                        }
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void goHome() {
        // Inside MainActivityShop the first page (index 0) is shown in place; from any other
        // activity a fresh route to MainActivityShop is started.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mActivity instanceof MainActivityShop) {
                    ((MainActivityShop) mActivity).changePage(0);
                }else {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, MainActivityShop.class);
                    // CLEAR_TOP removes activities above an existing MainActivityShop in the task,
                    // and finish() then closes the caller as well.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mActivity.startActivity(intent);
                    mActivity.finish();
                }
            }
        });
    }

    @JavascriptInterface
    public void isFromFirstPop() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passes the shared MainApplication.fromHome value to the page's appClick
                // function; the number is joined into the script as a quoted string.
                mWebView.loadUrl("javascript:appClick('"+MainApplication.fromHome+"')");
                // Reset after one delivery, so a later call passes 0 until fromHome is set again.
                MainApplication.fromHome=0;
            }
        });
    }

    @JavascriptInterface
    public void evaluateSumFormJs(final int sum) {
        // Forwards the count to HeadInterFace.evaluateColumnSum, or only logs when no face has
        // been set.
        this.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.e("tag", "evaluateSumFormJs  " + sum);
                if (face != null) {
                    face.evaluateColumnSum(sum);
                } else {
                    Log.e("tag", "face is null  ");
                }

            }
        });


    }

    /**
     * 通知数据
     */
    @JavascriptInterface
    public void returnInfoFromJS(final String info) {

        // Logged on the calling thread, before the JSON is parsed on the UI thread.
        Log.e("tag", "returnInfoFromJS " + info);

        this.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The JSON string becomes a HeadBean; when parsing gives null the callback does
                // nothing.
                HeadBean headBean = JsonUtil.json2Bean(info, HeadBean.class);


                if (headBean != null) {
                    // At most one style callback runs, chosen by NaviType "Common", "Detail" or
                    // "Search"; other values and null skip the style step.
                    String NaviType = headBean.getNaviType();
                    if (NaviType != null && NaviType.equals("Common")) {
                        face.headKindCommon(headBean);
                    } else if (NaviType != null && NaviType.equals("Detail")) {
                        face.headKindDetail(headBean);
                    } else if (NaviType != null && NaviType.equals("Search")) {
                        face.headKindSearch(headBean);
                    }

                    // Structure data is always passed on for any parsed bean, after the style
                    // callback when one ran.
                    face.headStructureDate(headBean);
                }
            }
        });
    }

    @JavascriptInterface
    public void detail_native_scrollToIndex(final int ver) {

        this.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The int from script goes to headScorllByJs unchanged.
                face.headScorllByJs(ver);
            }
        });
    }

    /**
     * Implemented by the screen that draws the native header; every method is called on the UI
     * thread by this class.
     */
    public interface HeadInterFace {
        // 页面之间切换头部样式
        public void headKindCommon(HeadBean headBean);

        public void headKindDetail(HeadBean headBean);

        public void headKindSearch(HeadBean headBean);

        // 页面结构数据
        public void headStructureDate(HeadBean headBean);

        public void headScorllByJs(int ver);

        public void evaluateColumnSum(int count);
    }

    /**
     * Set by setTouHaredFace; only evaluateSumFormJs checks it for null.
     */
    HeadInterFace face;

    public void setTouHaredFace(HeadInterFace face) {
        this.face = face;

    }

    @JavascriptInterface
    public void goC2CProductList() {
    }

    @JavascriptInterface
    public void goC2CPlugPersonal() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Global.PlugJson holds the plugin list as JSON; while it is still null only a
                // "still initializing" toast is shown.
                if (Global.PlugJson != null) {
                    SharedPreferences preferences = mActivity.getSharedPreferences("plug",
                            Context.MODE_PRIVATE);
                    // Each plugin whose key equals the fixed label is looked up in the "plug"
                    // preferences, keyed by its app package. When several match, the last one
                    // wins; with none, packName stays null.
                    PlugBean plugBean = JsonUtil.json2Bean(Global.PlugJson, PlugBean.class);
                    String packName = null;
                    List<PlugBean.PluginInof> plugBeans = plugBean.getPluginList();
                    for (PlugBean.PluginInof plug : plugBeans) {
                        if (plug.getPlugKey() != null) {
                            if (plug.getPlugKey().equals("合伙人")) {
                                packName = preferences.getString(plug.getAppPackage(), null);
                                Log.e("tag", "plug package is " + packName);
                            }
                        }
                    }
                    try {
                        // Launching needs the package to be known to PluginManager and no install
                        // to be running (MainApplication.isInstalling); otherwise the "please
                        // wait" toast is shown.
                        if (PluginManager.getInstance().getPackageInfo(packName, 0) != null
                                && !MainApplication.isInstalling) {
                            PackageManager pm = mActivity.getPackageManager();
                            Intent nt = pm.getLaunchIntentForPackage(packName);
                            if (nt != null) {
                                // The launch intent only confirms the package can be opened; a
                                // separate intent with a fixed ComponentName is started instead.
                                Intent intent = new Intent();
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                ComponentName cn = new ComponentName("com.lenovo.c2c", "com.lenovo.c2c.activity.C2CLoginActivity");
                                intent.setComponent(cn);
                                intent.addFlags(268435456);
                                mActivity.startActivity(intent);
                            }
                        } else {
                            Toast.makeText(mActivity, "正在初始化，请稍等", Toast.LENGTH_LONG).show();
                        }
                    } catch (RemoteException e) {
                        // A RemoteException from the plugin manager is only printed, and nothing
                        // is opened.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(mActivity, "合伙人数据还在初始化中", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @JavascriptInterface
    public void goC2CPlug() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Same plugin lookup and readiness checks as goC2CPlugPersonal, but the package's
                // own launch intent is started.
                if (Global.PlugJson != null) {
                    SharedPreferences preferences = mActivity.getSharedPreferences("plug",
                            Context.MODE_PRIVATE);
                    PlugBean plugBean = JsonUtil.json2Bean(Global.PlugJson, PlugBean.class);
                    String packName = null;
                    List<PlugBean.PluginInof> plugBeans = plugBean.getPluginList();
                    for (PlugBean.PluginInof plug : plugBeans) {
                        if (plug.getPlugKey() != null) {
                            if (plug.getPlugKey().equals("合伙人")) {
                                packName = preferences.getString(plug.getAppPackage(), null);
                                Log.e("tag", "plug package is " + packName);
                            }
                        }
                    }
                    try {
                        if (PluginManager.getInstance().getPackageInfo(packName, 0) != null
                                && !MainApplication.isInstalling) {
                            PackageManager pm = mActivity.getPackageManager();
                            Intent nt = pm.getLaunchIntentForPackage(packName);
                            if (nt != null) {
                                // The flag is added to the launch intent from PackageManager
                                // before it is started.
                                nt.addFlags(268435456);
                                mActivity.startActivity(nt);
                            }
                        } else {
                            Toast.makeText(mActivity, "正在初始化，请稍等", Toast.LENGTH_LONG).show();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(mActivity, "合伙人数据还在初始化中", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @JavascriptInterface
    public void aliPay(final String orderInfo) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The order string from the page goes to the Alipay handler unchanged; results are
                // not returned to script here.
                AlipayHandler.getInstance().pay(orderInfo);
            }
        });
    }
    @JavascriptInterface
    public void wxPay(final String orderInfo) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("wxPay", "run: ==>"+ orderInfo );
                // Passes the activity and raw order string to the WeChat handler, which gets them
                // together.
                WxHandler.getInstance().initWX(mActivity,orderInfo);
            }
        });
    }
    /**
     * Called on js
     */
    @JavascriptInterface
    public void goSearch() {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // SearchActivity opens on top of the current activity, which stays open.
                mActivity.startActivity(new Intent(
                        mActivity, SearchActivity.class
                ));
                if (mActivity instanceof MainActivityShop) {

                }
            }
        });
    }

    @JavascriptInterface
    public void goPersonal() {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A null action becomes "" so the equals checks below cannot throw.
                if (action == null) {
                    action = "";
                }

                // MainActivityShop switches to page index 4 in place. "c2cPlugUrl" sets
                // Global.isC2CLogIn before closing, "c2cShare" only closes, and any other action
                // reopens MainActivityShop with the "personallogin" tab.
                if (mActivity instanceof MainActivityShop) {
                    ((MainActivityShop) mActivity).changePage(4);
                } else if(action.equals("c2cPlugUrl")){
                    Global.isC2CLogIn=true;
                    mActivity.finish();
                }else if(action.equals("c2cShare")){
                    mActivity.finish();
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("tab", "personallogin");
                    intent.setClass(mActivity, MainActivityShop.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mActivity.startActivity(intent);
                    mActivity.finish();
                }

            }
        });
    }

    @JavascriptInterface
    public void goHomeFromShopCart() {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // Unlike goHome and the tab methods, the current activity is not finished after
                // MainActivityShop starts.
                Intent intent = new Intent();
                intent.setClass(mActivity, MainActivityShop.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mActivity.startActivity(intent);

            }
        });
    }

    @JavascriptInterface
    public void goClassify() {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // The "tab" extra tells MainActivityShop which tab to open.
                Intent intent = new Intent();
                intent.putExtra("tab", "goclassify");
                intent.setClass(mActivity, MainActivityShop.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mActivity.startActivity(intent);
                mActivity.finish();


            }
        });
    }

    @JavascriptInterface
    public void goShopcar() {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // Same route as goClassify, with the "goshopcar" tab value.
                Intent intent = new Intent();
                intent.putExtra("tab", "goshopcar");
                intent.setClass(mActivity, MainActivityShop.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mActivity.startActivity(intent);
                mActivity.finish();


            }
        });
    }

    @JavascriptInterface
    public void goCelebration() {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Same route as goClassify, with the "gocelebration" tab value.
                Intent intent = new Intent();
                intent.putExtra("tab", "gocelebration");
                intent.setClass(mActivity, MainActivityShop.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mActivity.startActivity(intent);
                mActivity.finish();


            }
        });
    }

    /**
     * 清除cookie
     */
    @JavascriptInterface
    public void removeAllCookie() {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                CookieManager cookieManager = CookieManager.getInstance();
                // Clears every WebView cookie, including any the page set.
                cookieManager.removeAllCookie();
                Log.e("debug_test", "removeAllCookie");

            }
        });
    }

    /**
     * 保存cookie
     */
    @JavascriptInterface
    public void saveCookie() {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Log.e("saveCookie", "saveCookie");
                // The current page URL chooses which cookie string CookieManager returns below.
                String url = mWebView.getUrl();
                cookieMap = new HashMap<String, String>();
                // The sync manager is created before any cookie is read or stored.
                CookieSyncManager.createInstance(mActivity);
                String Cookie = CookieUtil.getAPPCookie(mActivity);
                // The WebView cookie is copied only while the stored app cookie is the empty
                // string; null or any stored value skips the copy.
                if (Cookie != null && Cookie.equals("")) {
                    CookieManager cookieManager = CookieManager.getInstance();
                    String cookieStr = cookieManager.getCookie(url);
                    if (cookieStr != null) {
                        // 切割有用的cookie,然后判断 cerpreg-passport的cookie,如果有赋值
                        String[] cookieVal = cookieStr.split(";");
                        // Each ";"-separated part splits at its first "=", so "a=b=c" gives key
                        // "a" and value "b=c"; parts with no "=" are dropped and keys and values
                        // are trimmed.
                        for (String val : cookieVal) {
                            int index = val.indexOf("=");
                            if (index != -1) {
                                String key = val.substring(0, index);
                                String value = val.substring(index + 1, val.length());
                                cookieMap.put(key.trim(), value.trim());
                            }
                        }
                        // The full cookie string is stored only if a non-empty "cerpreg-passport"
                        // value is present.
                        String requestStr = cookieMap.get("cerpreg-passport");
                        if (requestStr != null && requestStr.length() > 0) {
                            CookieUtil.saveAPPCookie(mActivity, cookieStr);
                            Log.e("saveCookie", "same cookie comview");
                        } else {
                            Log.e("saveCookie", "cookie is unvalid");
                        }
                    } else {
                        Log.e("saveCookie", "cookie is null");
                    }
                } else {
                    Log.e("saveCookie", "Cookie is not null, do nothing");
                }
            }
        });
    }

    /**
     * 登录成功，重置cookie
     */
    @JavascriptInterface
    public void setCookieForLoginSuccess() {

    }

    /**
     * 设置网络
     */
    @JavascriptInterface
    public void goSettingNetWork() {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Opens the system Wi-Fi settings, and the calling activity closes right after.
                mActivity.startActivity((new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS)));
                mActivity.finish();

            }
        });
    }

    /**
     * 微信登录
     */
    @JavascriptInterface
    public void weiXinLogin() {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The activity is finished before the callback runs, and the callback result is
                // not sent back to this page.
                Toast.makeText(mActivity.getApplicationContext(), "微信启动", Toast.LENGTH_SHORT).show();
                mActivity.finish();
                // Uses the static callback from the latest constructor; when it is null a
                // maintenance toast is shown, otherwise it receives 3.
                if (mFunction == null) {
                    Toast.makeText(mActivity.getApplicationContext(), "微信正在维护请选用其他方式登录", Toast.LENGTH_SHORT).show();
                } else {
                    mFunction.function(3);
                }

                // 此处采用回调的方式来返回成功失败
            }
        });
    }

    /**
     * Static, so every instance shares it.
     */
    private static CallbackFunction mFunction;

    @JavascriptInterface
    public void callShare(final String Title, final String imageUrl, final String linkUrl, final String ShareContent, final String others) {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A non-empty title picks the page image or, failing that, the default share
                // image; an empty or null title shares with title "" and the page image as given.
                if (Title != null && !Title.equals("")) {
                    // The configured default share image replaces a null or empty page image; the
                    // fixed fallback applies when the config value is null or empty too.
                    String shareMage = Util.getUrlForType("shareImageDefaultUlr");
                    if (shareMage == null || shareMage.equals("")) {
                        shareMage = "http://static.shop.example/h5/c/1.0.0/images/logo.png";
                    }
                    if (imageUrl != null && !imageUrl.equals("")) {
                        ShareSDKTool.doShare(mActivity, Title, ShareContent, imageUrl, linkUrl);
                        // The debug toast joins all five arguments, including "others", which is
                        // not passed to doShare.
                        ToastUtil.dshortShow(mActivity.getApplicationContext(), "启动分享 " + Title + imageUrl + linkUrl + ShareContent + others);

                    } else {
                        ShareSDKTool.doShare(mActivity, Title, ShareContent, shareMage, linkUrl);
                        ToastUtil.dshortShow(mActivity.getApplicationContext(), "启动分享 " + Title + imageUrl + linkUrl + ShareContent + others);
                    }
                } else {
                    ShareSDKTool.doShare(mActivity, "", ShareContent, imageUrl, linkUrl);
                    ToastUtil.dshortShow(mActivity.getApplicationContext(), "参数为空 ");
                }
            }
        });
    }
    @JavascriptInterface
    public void pickPhoneNumber() {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                    try {
                        // Opens the contacts picker; the chosen contact comes back to the
                        // activity's onActivityResult with request code 0.
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        mActivity.startActivityForResult(intent, 0);
                    } catch (Exception e) {
                        // Any failure to start the picker is only printed, and the page gets no
                        // reply.
                        e.printStackTrace();
                    }
            }
        });
    }
}
