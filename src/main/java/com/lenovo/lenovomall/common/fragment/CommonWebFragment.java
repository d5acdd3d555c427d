/*
 * Hosts one WebView that is set up and loaded when the activity is created, when the fragment is
 * shown again, and when a true network state arrives. onCreateView registers with NetworkHandler
 * and finds the WebView. onActivityCreated then builds the shared MyWebViewClient before the first
 * initWebView, which needs both. onDestroy removes the observer.
 */
package com.lenovo.lenovomall.common.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.handler.NetworkHandler;
import com.lenovo.lenovomall.common.interfaces.INetObserver;
import com.lenovo.lenovomall.common.javascript.JavaScriptInterface;
import com.lenovo.lenovomall.common.util.MyWebChromeClient;
import com.lenovo.lenovomall.common.util.MyWebViewClient;
import com.lenovo.lenovomall.common.util.Util;

@SuppressLint("SetJavaScriptEnabled")
public class CommonWebFragment extends Fragment implements INetObserver {

	/**
	 * Assigned in onCreateView; initWebView dereferences it, so it must not run before the view
	 * exists.
	 */
	private WebView web;
	/**
	 * Built once in onActivityCreated and reused on every initWebView call.
	 */
	private MyWebViewClient myWebViewClient;
	private String urlPath;
	
	public void setUrlPath(String urlPath) {
		this.urlPath = urlPath;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_single_webview, container, false);
		
		// Paired with removeObserver in onDestroy.
		NetworkHandler.getInstance().addNetObserver(this);
		web = (WebView) view.findViewById(R.id.id_common_webview);
		
		Log.e("debug_test", "onCreateView");
		return view;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		System.out.println(hidden);
		// Only becoming visible triggers a reload; hiding does nothing.
		if (!hidden) {
			this.initWebView();
			Log.e("debug_test", "onHiddenChanged");
		}
		
	}

	@Override
	public void updateNetState(boolean state) {
		// A false state is ignored.
		if (state) {
			this.initWebView();
			Log.e("debug_test", "updateNetState");
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		myWebViewClient = new MyWebViewClient(this.getActivity());
		this.initWebView();
	}

	/**
	 * urlPath only acts as a switch, because its value never appears in the loaded URL. Each call
	 * re-applies settings and clients and registers a new "HomeIntent" interface.
	 */
	private void initWebView() {
		Util.setVewSettings(web.getSettings());
		web.setWebViewClient(myWebViewClient);
		web.setWebChromeClient(new MyWebChromeClient());

		// once a path has been set, the cart page is loaded
		if (urlPath != null)
			web.loadUrl("https://m.cart.lenovo.com.cn/getcart.jhtml?&backkey=1");

		web.addJavascriptInterface(new JavaScriptInterface(web, this.getActivity(), null, null, null), "HomeIntent");
		
		
	}

	public WebView getWeb() {
		return web;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		NetworkHandler.getInstance().removeObserver(this);
	}
}
