/*
 * Shows whatever text arrives in the "url" intent extra, loading web addresses in a WebView and
 * displaying anything else as plain text. onCreate picks the layout from the text's prefix,
 * initWebView configures the view and decides which page to load based on connectivity, and the
 * inner download listener passes any download a page starts to another app, then closes this
 * screen.
 */
package com.lenovo.lenovomall.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.util.MyWebChromeClient;
import com.lenovo.lenovomall.common.util.MyWebViewClient;
import com.lenovo.lenovomall.common.util.NetworkUtil;

public class DownloadActivity extends Activity {

	private WebView web;
	private String urlString;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		urlString = getIntent().getStringExtra("url");
		if (urlString.startsWith("www")) {
			urlString = "http://" + urlString;
			setContentView(R.layout.activity_about_detail);
			web = (WebView) findViewById(R.id.about_detail_web);
			initWebView();
		}  else if (urlString.startsWith("http")) {
			setContentView(R.layout.activity_about_detail);
			web = (WebView) findViewById(R.id.about_detail_web);
			initWebView();
		} else {
			setContentView(R.layout.activity_scan_result);
			TextView testshow = (TextView) findViewById(R.id.about_scan_result);
			testshow.setText(urlString);
		}

	}

	private void initWebView() {
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		web.getSettings().setAppCacheEnabled(true);
		web.setWebViewClient(new MyWebViewClient(this));
		web.setWebChromeClient(new MyWebChromeClient());
		// Offline, a bundled error page replaces the remote address; online with an empty address,
		// the bundled 404 page is shown.
		if (NetworkUtil.isNetworkConnected(this)) {
			if (null == urlString || urlString.equals("")) {
				web.loadUrl("file:///android_asset/networkerror/404.html");
			} else {
				web.loadUrl(urlString);
			}
		} else {
			web.loadUrl("file:///android_asset/networkerror/index.html");
		}
		// The listener is attached after loadUrl, but it still covers downloads started by the
		// page once it loads.
		web.setDownloadListener(new MyWebViewDownLoadListener());
	}

	private class MyWebViewDownLoadListener implements DownloadListener {       
        
        @Override        
        public void onDownloadStart(String url, String userAgent,        
                String contentDisposition, String mimetype,        
                long contentLength) {
        	// Any app handling ACTION_VIEW for the download URL takes over, and finishing means
        	// Back does not return to the page.
        	Uri uri = Uri.parse(url);  
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
            startActivity(intent);
            finish();	 
        }        
    }   
}
