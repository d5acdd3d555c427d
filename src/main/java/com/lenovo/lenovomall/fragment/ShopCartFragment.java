/*
 * Shows the shopping-cart page in a WebView. onCreateView finds the view, onActivityCreated builds
 * the web client and calls loadCartPage to set up the view and load the cart address, and
 * onDestroy closes the client's dialog.
 */
package com.lenovo.lenovomall.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.util.MyWebChromeClient;
import com.lenovo.lenovomall.common.util.MyWebViewClient;
import com.lenovo.lenovomall.util.Util;

@SuppressLint("SetJavaScriptEnabled")
public class ShopCartFragment extends Fragment {
	private WebView webView;

	private MyWebViewClient webViewClient;

	/**
	 * Settings and both clients are set before loadUrl, so the first page load already uses them.
	 */
	private void loadCartPage() {
		Util.setVewSettings(this.webView.getSettings());
		this.webView.setWebViewClient(this.webViewClient);
		this.webView.setWebChromeClient(new MyWebChromeClient());
		this.webView.loadUrl("http://m.store.example/android/buy/mycart.html");
	}

	/**
	 * Exposes the WebView to other code; null until onCreateView has run.
	 */
	public WebView getWebView() {
		return webView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The client must exist before loadCartPage installs it on the view.
		this.webViewClient = new MyWebViewClient(getActivity());
		loadCartPage();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shopoing_cart,
				container, false);
		this.webView = (WebView) view.findViewById(R.id.index_web);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.webViewClient.closeDialog();
	}
}
