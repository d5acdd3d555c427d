package com.lenovo.lenovomall.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 应用内网页的 WebViewClient：http(s) 页面留在 WebView 中，tel:、mailto: 等其它协议交给系统；
 * 页面开始加载时收起头部菜单，加载完成时向页面要头部信息并刷新返回按钮（WebLoadSturt 回调）。
 */
public class MyWebViewClient extends WebViewClient {

	/** 网页加载状态的回调 */
	public interface WebLoadSturt {
		/** 页面加载完成：按历史记录刷新头部返回按钮 */
		void getWebSturt();

		/** 页面开始加载：收起头部的更多菜单 */
		void changeListViewSturt();

		/** 页面加载完成：调用页面的 js 取头部信息 */
		void callJsDate();
	}

	private final Context mContext;
	private WebLoadSturt mWebLoadSturt;

	public MyWebViewClient(Context context) {
		mContext = context;
	}

	public void setWebLoadSturt(WebLoadSturt webLoadSturt) {
		mWebLoadSturt = webLoadSturt;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url == null)
			return false;
		if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")
				|| url.startsWith("javascript:") || url.startsWith("about:")) {
			return false;
		}
		Intent intent = new Intent(url.startsWith("tel:") ? Intent.ACTION_DIAL : Intent.ACTION_VIEW,
				Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (mWebLoadSturt != null)
			mWebLoadSturt.changeListViewSturt();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (mWebLoadSturt != null) {
			mWebLoadSturt.callJsDate();
			mWebLoadSturt.getWebSturt();
		}
	}

	/** 旧页面在离开时调用；这个客户端不显示加载对话框，无事可做 */
	public void closeDialog() {
	}
}
