/*
 * Loads the page address passed under the url extra into a WebView with JavaScript and caching
 * enabled, using project client classes for page and chrome events. When a page starts a download,
 * the address is handed to the system as a view intent and this screen closes.
 */
package com.lenovo.lenovomall.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.util.MyWebChromeClient;
import com.lenovo.lenovomall.common.util.MyWebViewClient;

public class AboutDetailActivity extends Activity{
	private WebView web;
	private String urlString;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about_detail);
		web = (WebView) findViewById(R.id.about_detail_web);

		// Read before initWebView runs, because that method loads this value straight away.
		urlString = getIntent().getStringExtra("url");

		initWebView();
	}

	private void initWebView() {
		web.getSettings().setJavaScriptEnabled(true); // 设置JavaScript支持
		web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 设置支持缓存
		web.getSettings().setAppCacheEnabled(true); // 设置支持本地缓存
		
		// The client classes are attached before loadUrl so they see the first page's events.
		web.setWebViewClient(new MyWebViewClient(this));
		web.setWebChromeClient(new MyWebChromeClient());
		web.loadUrl(urlString);
		
		web.setDownloadListener(new MyWebViewDownLoadListener());
	}
	
	/**
	 * WebView的下载监听类
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Hands the download address to whichever app handles ACTION_VIEW for it, then closes
			// this screen.
			Uri uri = Uri.parse(url); 
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			AboutDetailActivity.this.startActivity(intent);
			AboutDetailActivity.this.finish();
		}

	}
}
