/*
 * Hosts a WebView that loads the url given through setUrl and exposes a JavaScript bridge named
 * "HomeIntent" to the page. initWebView sets up and loads the page after the activity is created,
 * again each time the fragment is shown, and again when NetworkHandler reports the connection
 * back. The fragment observes NetworkHandler from onCreateView until onDestroy. The bridge lets
 * the page step back in WebView history or start a payment whose result returns as a message to
 * mHandler. On the success status, mHandler opens MainActivityShop.
 */
package com.lenovo.lenovomall.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.alipay.AlipayHandler;
import com.lenovo.lenovomall.alipay.PayResult;
import com.lenovo.lenovomall.entity.PassParameter;
import com.lenovo.lenovomall.common.interfaces.INetObserver;
import com.lenovo.lenovomall.common.handler.NetworkHandler;
import com.lenovo.lenovomall.common.util.MyWebChromeClient;
import com.lenovo.lenovomall.common.util.MyWebViewClient;
import com.lenovo.lenovomall.util.Util;

public class WebFragment extends Fragment  implements INetObserver {
    /**
     * Null until setUrl is called; each initWebView loads whatever value is set at that moment.
     */
    private String url = null;
    private PassParameter parameter;
    private MyWebViewClient myWebViewClient;
    private WebView web = null;
    private Context mContext;
    public WebFragment(){
    }

    /**
     * A context passed here is kept; onActivityCreated falls back to the activity only when none
     * was given.
     */
    public WebFragment(Context context){
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_web,container,false);
        // Registration here is undone in onDestroy; between those points a reconnect reloads the
        // page through updateNetState.
        NetworkHandler.getInstance().addNetObserver(this);
        web = (WebView) view.findViewById(R.id.index_web);
        Log.e("debug_test","onCreateView");
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        System.out.println(hidden);
        // Every time the fragment becomes visible the page is set up and loaded again; becoming
        // hidden does nothing.
        if (!hidden) {
            initWebView();
            Log.e("debug_test","onHiddenChanged");
        }
    }

    @Override
    public void updateNetState(boolean isConnect) {
        // A lost connection is ignored; only a restored one triggers a reload.
        if (isConnect){
            initWebView();
            Log.e("debug_test","updateNetState");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mContext == null) {
            mContext = getActivity();
        }
        // The client is created before initWebView, which installs it on the WebView.
        myWebViewClient = new MyWebViewClient(getActivity());
        initWebView();
    }

    public void setUrl(String url){
        this.url = url;
    }

    public String getUrl(){
        return this.url;
    }

    /**
     * Each call reapplies settings and both clients, reloads url, and adds the bridge object again
     * under the same name.
     */
    private void initWebView(){
        Util.setVewSettings(web.getSettings());
        web.setWebViewClient(myWebViewClient);
        web.setWebChromeClient(new MyWebChromeClient());
        web.loadUrl(url);
        web.addJavascriptInterface(new HomeInterFace(), "HomeIntent");
        parameter = PassParameter.getInstance(mContext);
        // Passes this screen's name and its current url to PassParameter.
        PassParameter.eventAnalysisParameter("WebFragment", getUrl());
    }

    public WebView getWeb(){
        return web;
    }

    /**
     * A Handler created with no Looper binds to the creating thread, so handleMessage runs on the
     * UI thread where startActivity is called.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled, with the raw payment result string in obj; other messages
            // are ignored.
            switch (msg.what) {
                case 1: {
                    // PayResult parses the raw string, and the status is compared as text, not as
                    // a number.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(getActivity(), MainActivityShop.class);
                        startActivity(intent);
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {

                        } else {

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * Its annotated methods can be called by page script as HomeIntent.goBack() and
     * HomeIntent.aliPay(...); WebView calls them off the UI thread, hence the runOnUiThread
     * wrappers.
     */
    class HomeInterFace {
        @JavascriptInterface
        public void goBack() {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // At the start of history the call does nothing, so the page cannot leave the
                    // fragment this way.
                    if (web.canGoBack()) {
                        web.goBack();
                    }
                }
            });
        }

        @JavascriptInterface
        public void aliPay(final String orderInfo) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                        // mHandler is passed so the payment result comes back as a message with
                        // what == 1.
                        AlipayHandler.getInstance().pay(mHandler,orderInfo);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops NetworkHandler from calling updateNetState on a destroyed fragment.
        NetworkHandler.getInstance().removeObserver(this);
    }
}
