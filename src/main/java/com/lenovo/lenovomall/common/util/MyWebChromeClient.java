package com.lenovo.lenovomall.common.util;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lenovo.lenovomall.common.view.AdvancedWebView;

/**
 * 应用内网页的 WebChromeClient：网页选择文件时交给 AdvancedWebView 打开文件选择
 */
public class MyWebChromeClient extends WebChromeClient {

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		if (webView instanceof AdvancedWebView) {
			return ((AdvancedWebView) webView).openFileChooser(filePathCallback, fileChooserParams);
		}
		return false;
	}
}
