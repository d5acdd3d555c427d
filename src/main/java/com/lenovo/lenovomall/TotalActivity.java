/*
 * Fragment that shows one WebView page whose address comes from its arguments under the key "url".
 * onCreateView inflates the view. onActivityCreated reads the URL, builds a MyWebViewClient and
 * loads the page. A static isShowing flag is true from onActivityCreated until onDestroy.
 */
package com.lenovo.lenovomall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lenovo.lenovomall.common.util.MyWebChromeClient;
import com.lenovo.lenovomall.common.util.MyWebViewClient;
import com.lenovo.lenovomall.util.Util;

public class TotalActivity extends Fragment {

	private WebView webView;

	private MyWebViewClient webViewClient;

	private String url;

	/**
	 * webView comes from onCreateView and url from the arguments, so this runs only after both are
	 * set.
	 */
	private void initWebView() {
		Util.setVewSettings(webView.getSettings());
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.loadUrl(url);
	}

	/**
	 * Arguments must exist and carry "url"; a null bundle throws here. onDestroy relies on
	 * webViewClient being created in this method.
	 */
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isShowing = true;
        Bundle bundle = this.getArguments();
        url = bundle.getString("url");
        webViewClient = new MyWebViewClient(getActivity());
        initWebView();
    };
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_total, container, false);
		webView = (WebView) view.findViewById(R.id.total_web);
		return view;
	}

	/**
	 * Static, so every instance shares it: destroying any instance sets it false even if another
	 * is still showing.
	 */
	public static boolean isShowing = false;

	@Override
	public void onDestroy() {
		super.onDestroy();
		isShowing = false;
		webViewClient.closeDialog();
	}
}
