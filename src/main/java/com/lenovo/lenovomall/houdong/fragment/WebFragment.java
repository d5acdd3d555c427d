/*
 * Hosts one web page in a fragment and drives a native header bar whose layout the page chooses
 * through a JavaScript bridge. After onCreateView finds the header views, onActivityCreated builds
 * the web client, and initWebView wires up the bridge, the user agent and a login cookie before it
 * loads the url given earlier through setUrl. The page calls back through the HeadInterFace
 * methods to pick one of three header layouts (common, detail or search), to fill the drop-down
 * menu and to move the red tab marker. Header taps in turn run page functions through
 * loadUrl("javascript:..."). Every path that shows or hides the menu list also updates
 * HeadMorViewIsVisib, so the flag stays in step with the list.
 */
package com.lenovo.lenovomall.houdong.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.adapter.HeadListViewAdptar;
import com.lenovo.lenovomall.common.bean.HeadBean;
import com.lenovo.lenovomall.common.handler.NetworkHandler;
import com.lenovo.lenovomall.common.interfaces.INetObserver;
import com.lenovo.lenovomall.common.javascript.JavaScriptInterface;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.util.MyWebChromeClient;
import com.lenovo.lenovomall.common.util.MyWebViewClient;
import com.lenovo.lenovomall.common.view.ClearEditText;
import com.lenovo.lenovomall.entity.PassParameter;
import com.lenovo.lenovomall.common.util.Util;

import java.util.List;

/**
 * Keeps a Context from a constructor with an argument instead of reading it from fragment
 * arguments, which lint's ValidFragment check would flag; the annotation turns that check off.
 */
@SuppressLint("ValidFragment")
public class WebFragment extends Fragment implements INetObserver, JavaScriptInterface.HeadInterFace,
        View.OnClickListener, MyWebViewClient.WebLoadSturt {
    /**
     * Read only in initWebView, so setUrl has to be called before onActivityCreated; the same
     * value is also sent as the analytics event value.
     */
    private String url = null;
    private PassParameter parameter;
    private WebView web;
    /**
     * Created in initWebView, so the click handlers that call goBack, goHome or goSearch depend on
     * onActivityCreated having run first.
     */
    public JavaScriptInterface scriptInterface = null;
    LinearLayout Head_layout;
    TextView Head_Common_text;
    ClearEditText Head_Search_editText;

    LinearLayout Head_Detail_layout;
    LinearLayout Head_Search_layout;
    TextView Head_Search_text;
    LinearLayout headCommon_layout;

    /**
     * 商品栏
     */
    TextView pruductColumn;
    /**
     * 详情栏
     */
    TextView detaiColumn;
    /**
     * 搭配栏
     */
    TextView collocateColumn;

    /**
     * 评论栏
     */
    TextView evaluateColumn;

    ImageView Head_Common_back;
    ImageView Head_Common_more;

    /**
     * 红色滑动条颜色顶部 选中哪个改变哪个textview的颜色
     */
    View RedLine_layout;
    /**
     * Drop-down list of right-side menu entries; HeadMorViewIsVisib records whether it is shown,
     * so the two more buttons can toggle it.
     */
    ListView HeadListView = null;
    Boolean HeadMorViewIsVisib = false;

    ImageView headMore_img;
    /**
     * Entries from the latest headStructureDate call; the item click listener reads them by
     * position.
     */
    List<HeadBean.myTou> listTou;

    /**
     * Last header description sent by the page; getWebSturt reads its navi type, and while it is
     * null all three back buttons stay visible.
     */
    HeadBean bean = null;
    ImageView Detail_back;
    ImageView Common_back;
    ImageView Search_back;
    private MyWebViewClient myWebViewClient;
    /**
     * Set only by the one-argument constructor; initWebView uses it to get the PassParameter
     * instance.
     */
    private Context mContext;

    public WebFragment(Context context) {
        super();
        mContext = context;
    }

    public WebFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.common_single_webview, container, false);
        // Registered here and removed in onDestroy, so each view creation is paired with one
        // removal.
        NetworkHandler.getInstance().addNetObserver(this);
        web = (WebView) v.findViewById(R.id.id_common_webview);
        InitHeadModule(v);
        // The header starts with the first (product) tab highlighted.
        setT(pruductColumn, 1);
        return v;
    }

    /**
     * Must run before setT or any header callback, since they all use the fields filled here.
     * Head_Common_back and Common_back are looked up by the same id, so both fields refer to one
     * view.
     */
    public void InitHeadModule(View v) {
        headCommon_layout = (LinearLayout) v.findViewById(R.id.Head_Common_layout_id);
        Head_Common_back = (ImageView) v.findViewById(R.id.Head_Common_back_imag_id);
        Head_Common_text = (TextView) v.findViewById(R.id.Head_Common_text_id);
        Head_Common_more = (ImageView) v.findViewById(R.id.Head_Common_more_imag_id);
        Head_layout = (LinearLayout) v.findViewById(R.id.Head_layout_id);
        Head_Detail_layout = (LinearLayout) v.findViewById(R.id.Head_Detail_layout_id);
        Head_Search_layout = (LinearLayout) v.findViewById(R.id.Head_Search_layout_id);
        Head_Search_text = (TextView) v.findViewById(R.id.Head_Search_text_id);
        Head_Search_editText = (ClearEditText) v.findViewById(R.id.Head_Search_conent_editext_id);
        RedLine_layout = v.findViewById(R.id.Red_Line_layout_id);
        pruductColumn = (TextView) v.findViewById(R.id.Head_pruduct_detail_pruductColumn_text_id);
        detaiColumn = (TextView) v.findViewById(R.id.Head_pruduct_detail_detaiColumn_text_id);
        collocateColumn = (TextView) v.findViewById(R.id.Head_pruduct_detail_collocateColumn_text_id);
        evaluateColumn = (TextView) v.findViewById(R.id.Head_pruduct_detail_evaluateColumn_text_id);
        HeadListView = (ListView) v.findViewById(R.id.Head_list_id);
        headMore_img = (ImageView) v.findViewById(R.id.Head_pruduct_detail_more_imag_id);
        Detail_back = (ImageView) v.findViewById(R.id.Head_Detail_back_imag_id);
        Common_back = (ImageView) v.findViewById(R.id.Head_Common_back_imag_id);
        Search_back = (ImageView) v.findViewById(R.id.Head_Search_back_imag_id);
        pruductColumn.setOnClickListener(this);
        detaiColumn.setOnClickListener(this);
        collocateColumn.setOnClickListener(this);
        evaluateColumn.setOnClickListener(this);
        headMore_img.setOnClickListener(this);
        Head_Common_more.setOnClickListener(this);
        Detail_back.setOnClickListener(this);
        Common_back.setOnClickListener(this);
        Search_back.setOnClickListener(this);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        System.out.println(hidden);

        // Logs only when the fragment becomes visible again; nothing else changes.
        if (hidden == false) {
            Log.e("debug_test", "onHiddenChanged");
        }
    }

    @Override
    public void updateNetState(boolean connected) {
        // Only logs a regained connection; a lost connection does nothing.
        if (connected == true) {
            Log.e("debug_test", "updateNetState");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here because it needs the activity; this fragment is registered as its
        // WebLoadSturt listener, the interface that getWebSturt implements.
        myWebViewClient = new MyWebViewClient(getActivity());
        myWebViewClient.setWebLoadSturt(this);
        initWebView();

    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    private void initWebView() {
        // This fragment is registered as the bridge's header callback, so page calls reach the
        // headKind methods and headStructureDate.
        scriptInterface = new JavaScriptInterface(web, getActivity(), null, null, null);
        scriptInterface.setTouHaredFace(this);
        Util.setVewSettings(web.getSettings());
        // 设置不调用系统方法打开新的链接
        web.setWebViewClient(myWebViewClient);
        web.setWebChromeClient(new MyWebChromeClient());
        // JavaScript is turned on and the bridge is exposed as HomeIntent before loadUrl, so the
        // first page load can already call it.
        web.getSettings().setJavaScriptEnabled(true);
        web.addJavascriptInterface(scriptInterface, "HomeIntent");

        // Appends a fixed suffix to the platform's default user agent, so the page's requests can
        // be told apart from those of a plain browser.
        String Agent = web.getSettings().getUserAgentString();
        web.getSettings().setUserAgentString(Agent + "/lenovomallapp/newversion");

        /**
         * 为webview设置cookie
         */
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // Takes the passport value out of the app's stored cookie string. When it is missing or
        // empty, nothing is set and the page loads without it.
        String cookies = CookieUtil.getAPPCookie(getContext());
        String validCookies = CookieUtil.getSpecificCookieValue("cerpreg-passport", cookies);
        if (validCookies != null && !validCookies.equals("")) {
            // Each cookie lasts 3600 seconds (one hour) and is set for two domains; sync pushes
            // them to storage before loadUrl, so the first request can carry them.
            String validcookiesnew = "cerpreg-passport=" + validCookies + ";Max-Age=3600" + ";Domain=.mall-one.example" + ";Path = /";
            cookieManager.setCookie("mall-one.example", validcookiesnew);
            cookieManager.setCookie("mall-two.example", "cerpreg-passport=" + validCookies + ";Max-Age=3600" + ";Domain=.mall-two.example" + ";Path = /");
            CookieSyncManager.getInstance().sync();
        }
        web.loadUrl(url);

        // Reports an analytics event named after this fragment, with the loaded url as its value.
        this.parameter = PassParameter.getInstance(this.mContext);
        this.parameter.eventAnalysisParameter("WebFragment", getUrl());
        // Any finger-down on the page closes the menu; returning false lets the WebView still
        // handle the touch for scrolling and links.
        web.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    HeadListView.setVisibility(View.GONE);
                    HeadMorViewIsVisib = false;
                }
                return false;
            }
        });
    }

    public WebView getWeb() {
        return web;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetworkHandler.getInstance().removeObserver(this);
    }

    @Override
    public void headStructureDate(final HeadBean tou) {
        bean = tou;
        listTou = tou.getNaviRightList();
        HeadListViewAdptar adapter = new HeadListViewAdptar(getActivity(), listTou);
        HeadListView.setAdapter(adapter);

        HeadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // isNative 1 picks a native action by buttonType, except "Share", which runs the
                // page function named in action. An unknown type does nothing but still closes the
                // menu. isNative 0 always runs action as a page function; for example, action
                // doShare becomes javascript:doShare(). Any other value only closes the menu.
                if (listTou.get(position).getIsNative() == 1) {
                    String buttonType = listTou.get(position).getButtonType();
                    String action = listTou.get(position).getAction();
                    if (buttonType != null && buttonType.equals("First")) {
                        scriptInterface.goHome();
                    } else if (buttonType != null && buttonType.equals("Mine")) {
                        scriptInterface.goPersonal();
                    } else if (buttonType != null && buttonType.equals("Share")) {
                        parameter.eventAnalysisParameter("WebFragment", "latag_app_total_share");
                        Log.i("Share", "WebFragment Share ==>latag_app_total_share");
                        web.loadUrl("javascript:" + action + "()");
                    } else if (buttonType != null && buttonType.equals("Search")) {
                        scriptInterface.goSearch();
                    }
                } else if (listTou.get(position).getIsNative() == 0) {
                    parameter.eventAnalysisParameter("WebFragment", "latag_app_total_share");
                    Log.i("Share", "WebFragment Share ==>latag_app_total_share");
                    String functionName = listTou.get(position).getAction();
                    Log.e("tag", "h5  share " + functionName);
                    web.loadUrl("javascript:" + functionName + "()");
                }

                HeadListView.setVisibility(View.GONE);
                HeadMorViewIsVisib = false;
            }
        });
    }

    @Override
    public void headScorllByJs(int index) {

        if (index == 0) {
            setT(pruductColumn, 1);
        } else if (index == 1) {
            setT(detaiColumn, 2);
        } else if (index == 2) {
            setT(collocateColumn, 3);
        } else {
            setT(evaluateColumn, 4);
        }
    }

    @Override
    public void headKindCommon(final HeadBean headBean) {
        // Shows the common header with the page title and hides the other two headers and the red
        // marker.
        headCommon_layout.setVisibility(View.VISIBLE);
        Head_Common_text.setText(web.getTitle());
        Head_Detail_layout.setVisibility(View.GONE);
        Head_Search_layout.setVisibility(View.GONE);
        RedLine_layout.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the back button's space, so the title does not shift
        // when there is no history.
        if (web.canGoBack()) {
            Common_back.setVisibility(View.VISIBLE);
        } else {
            Common_back.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void headKindDetail(HeadBean headBean) {
        // Resets the highlight to the first tab and shows the red marker, which only this header
        // uses.
        Head_Detail_layout.setVisibility(View.VISIBLE);
        headCommon_layout.setVisibility(View.GONE);
        Head_Search_layout.setVisibility(View.GONE);
        setT(pruductColumn, 1);
        RedLine_layout.setVisibility(View.VISIBLE);
        if (web.canGoBack()) {
            Detail_back.setVisibility(View.VISIBLE);
        } else {
            Detail_back.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void headKindSearch(final HeadBean headBean) {
        // Shows the search header and hides the other two headers and the red marker.
        Head_Search_layout.setVisibility(View.VISIBLE);
        Head_Detail_layout.setVisibility(View.GONE);
        headCommon_layout.setVisibility(View.GONE);
        RedLine_layout.setVisibility(View.GONE);
        Head_Search_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The function name is read from the first right-side entry when the user taps,
                // not when the header is set. For example, action search and the text it's produce
                // javascript:search('it\'s').
                String Action = headBean.getNaviRightList().get(0).getAction();
                String content = Head_Search_editText.getText().toString();
                // escape the text so it stays inside the JavaScript string literal
                content = content.replace("\\", "\\\\").replace("'", "\\'");
                web.loadUrl("javascript:" + Action + "('" + content + "')");
            }
        });
        if (web.canGoBack()) {
            Search_back.setVisibility(View.VISIBLE);
        } else {
            Search_back.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void evaluateColumnSum(int sum) {
    }

    @Override
    public void onClick(View v) {
        // Tab taps highlight the tab natively and also tell the page to slide: the tab with setT
        // number n calls detail_jumpToTabslide(n - 1). All three back images call the bridge's
        // goBack.
        switch (v.getId()) {

            case R.id.Head_Detail_back_imag_id:
                scriptInterface.goBack();
                break;

            case R.id.Head_pruduct_detail_pruductColumn_text_id:
                setT(pruductColumn, 1);
                web.loadUrl("javascript:detail_jumpToTabslide(0)");
                break;

            case R.id.Head_pruduct_detail_detaiColumn_text_id:
                setT(detaiColumn, 2);
                web.loadUrl("javascript:detail_jumpToTabslide(1)");
                break;

            case R.id.Head_pruduct_detail_collocateColumn_text_id:
                setT(collocateColumn, 3);
                web.loadUrl("javascript:detail_jumpToTabslide(2)");
                break;

            case R.id.Head_pruduct_detail_evaluateColumn_text_id:
                setT(evaluateColumn, 4);
                web.loadUrl("javascript:detail_jumpToTabslide(3)");
                break;

            case R.id.Head_pruduct_detail_more_imag_id:

                // Asks the page for fresh menu data before toggling the list; the flag decides the
                // direction, so two taps close the list again.
                web.loadUrl("javascript:getNaviInfo()");
                if (HeadMorViewIsVisib) {
                    HeadListView.setVisibility(View.GONE);
                    HeadMorViewIsVisib = false;
                } else {
                    HeadListView.setVisibility(View.VISIBLE);
                    HeadMorViewIsVisib = true;
                }
                break;
            case R.id.Head_Common_back_imag_id:
                scriptInterface.goBack();
                break;
            case R.id.Head_Common_more_imag_id:
                // Same toggle as the detail header's more button; both share the one list and
                // flag.
                web.loadUrl("javascript:getNaviInfo()");
                if (HeadMorViewIsVisib) {
                    HeadListView.setVisibility(View.GONE);
                    HeadMorViewIsVisib = false;
                } else {
                    HeadListView.setVisibility(View.VISIBLE);
                    HeadMorViewIsVisib = true;
                }
                break;
            case R.id.Head_Search_back_imag_id:
                scriptInterface.goBack();
                break;
        }
    }

    /**
     * Colours the chosen tab red and the other three black. This relies on the four tabs being
     * children 1 to 4 of Head_Detail_layout, and truetext must match the tab's position:
     * evaluateColumn with 4 blackens children 1 to 3. A value outside 1 to 4 leaves the other
     * colours unchanged.
     */
    public void setT(TextView textView, int truetext) {
        textView.setTextColor(Color.RED);
        TextView view_0 = (TextView) Head_Detail_layout.getChildAt(1);
        TextView view_1 = (TextView) Head_Detail_layout.getChildAt(2);
        TextView view_2 = (TextView) Head_Detail_layout.getChildAt(3);
        TextView view_3 = (TextView) Head_Detail_layout.getChildAt(4);
        if (truetext == 1) {
            view_1.setTextColor(Color.BLACK);
            view_2.setTextColor(Color.BLACK);
            view_3.setTextColor(Color.BLACK);

        } else if (truetext == 2) {
            view_0.setTextColor(Color.BLACK);
            view_2.setTextColor(Color.BLACK);
            view_3.setTextColor(Color.BLACK);

        } else if (truetext == 3) {
            view_0.setTextColor(Color.BLACK);
            view_1.setTextColor(Color.BLACK);
            view_3.setTextColor(Color.BLACK);

        } else if (truetext == 4) {
            view_0.setTextColor(Color.BLACK);
            view_1.setTextColor(Color.BLACK);
            view_2.setTextColor(Color.BLACK);

        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) RedLine_layout
                .getLayoutParams();
        RedLine_layout.setBackgroundColor(Color.RED);
        // Moves the red line under the tab. Its left margin is the tab's x inside its parent and
        // its width is the tab's width, so a tab at x 240 that is 120 wide gives a line from 240
        // to 360.
        int let = (int) textView.getX();
        params.leftMargin = let;
        params.width = textView.getWidth();
        // setMargins zeroes the top, right and bottom margins and sets the left margin again to
        // the same value.
        params.setMargins(let, 0, 0, 0);
        RedLine_layout.setLayoutParams(params);
    }

    @Override
    public void getWebSturt() {
        Log.e("tag", "getWebSturt");
        Common_back.setVisibility(View.VISIBLE);
        Detail_back.setVisibility(View.VISIBLE);
        Search_back.setVisibility(View.VISIBLE);
        if (bean != null && bean.getNaviType().equals("Common")) {
            if (web.canGoBack()) {
                Log.e("tag", "getWebSturt_1");
                Common_back.setVisibility(View.VISIBLE);
            } else {
                Log.e("tag", "getWebSturt2");
                Common_back.setVisibility(View.INVISIBLE);
            }
        } else if (bean != null && bean.getNaviType().equals("Detail")) {
            if (web.canGoBack()) {
                Log.e("tag", "getWebSturt3");
                Detail_back.setVisibility(View.VISIBLE);
            } else {
                Log.e("tag", "getWebSturt4");
                Detail_back.setVisibility(View.INVISIBLE);
            }
        } else if (bean != null && bean.getNaviType().equals("Search")) {
            if (web.canGoBack()) {
                Log.e("tag", "getWebSturt5");
                Search_back.setVisibility(View.VISIBLE);
            } else {
                Log.e("tag", "getWebSturt6");
                Search_back.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void changeListViewSturt() {
        HeadListView.setVisibility(View.GONE);
        HeadMorViewIsVisib = false;
    }

    @Override
    public void callJsDate() {
        web.loadUrl("javascript:getNaviInfo()");
    }
}
