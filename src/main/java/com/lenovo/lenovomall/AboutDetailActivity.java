/*
 * Shows, in a WebView, the page whose address arrives in the intent's "url" extra, with JavaScript
 * and caching turned on and the shared client classes handling navigation and browser-chrome
 * events.
 */
package com.lenovo.lenovomall;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lenovo.lenovomall.common.util.MyWebChromeClient;
import com.lenovo.lenovomall.common.util.MyWebViewClient;

public class AboutDetailActivity extends Activity {
	private WebView webView;
	private String url;

	private void setupWebView() {
		webView.getSettings().setJavaScriptEnabled(true); 
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); 
		webView.getSettings().setAppCacheEnabled(true);
		webView.setWebViewClient(new MyWebViewClient(this));
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.loadUrl(url);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_detail);
		webView = (WebView) findViewById(R.id.about_detail_web);
		// The address must be read before setupWebView, which loads it as its last step.
		url = getIntent().getStringExtra("url");
		setupWebView();
	}
}
