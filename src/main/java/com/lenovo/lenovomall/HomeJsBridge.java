package com.lenovo.lenovomall;

import android.content.Intent;
import android.webkit.JavascriptInterface;

/**
 * 首页网页调用的 JS 接口（"HomeIntent"）：打开页面、扫一扫
 */
public class HomeJsBridge {
	private final HomeActivity activity;

	public HomeJsBridge(HomeActivity activity) {
		this.activity = activity;
	}

	/** 在主界面（MainActivity 首页标签）中打开网址 */
	@JavascriptInterface
	public void openUrl(String url) {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("tab", 0);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}

	/** 扫一扫：结果由 HomeActivity.onActivityResult(100) 处理 */
	@JavascriptInterface
	public void startScan() {
		activity.startActivityForResult(new Intent(activity, MipcaActivityCapture.class), 100);
	}
}
