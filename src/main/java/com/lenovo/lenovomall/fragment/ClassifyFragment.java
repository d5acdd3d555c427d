/*
 * Fragment that shows the category page in a WebView and exposes a ClassifyJsInterface to the
 * page's JavaScript under the name "HomeIntent". The view is inflated in onCreateView.
 * onActivityCreated builds the MyWebViewClient and loads the page. onDestroy closes the client's
 * dialog.
 */
package com.lenovo.lenovomall.fragment;

import android.content.Context;
import android.content.Intent;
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

public class ClassifyFragment extends Fragment {

	WebView webView;

	private Context context;
	
	private MyWebViewClient webViewClient;

	private void initWebView() {
		Util.setVewSettings(webView.getSettings());
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(new MyWebChromeClient());
		// Registered before loadUrl, so the page loaded next can reach the bridge as HomeIntent.
		// IndexFragment uses the same name.
		webView.addJavascriptInterface(new ClassifyJsInterface(this), "HomeIntent");
		webView.loadUrl("https://m.shop.example/android/category.html");
	}

	public WebView getWebView() {
		return webView;
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        webViewClient = new MyWebViewClient(getActivity());
		initWebView();
    };
	
	/**
	 * Only prints a separator line; no request code or result data is read.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("---------");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity() is non-null here because onCreate runs only while the fragment is
		// attached.
		context = getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_classify, container, false);
		webView = (WebView) view.findViewById(R.id.classify_web);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		webViewClient.closeDialog();
	}
}
