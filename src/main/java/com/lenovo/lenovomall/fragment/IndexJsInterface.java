package com.lenovo.lenovomall.fragment;

import android.webkit.JavascriptInterface;

/**
 * 首页标签网页调用的 JS 接口（"HomeIntent"）
 */
public class IndexJsInterface {
	private final IndexFragment fragment;

	public IndexJsInterface(IndexFragment fragment) {
		this.fragment = fragment;
	}

	/** 扫一扫：结果由 IndexFragment.onActivityResult(100) 处理 */
	@JavascriptInterface
	public void startScan() {
		fragment.startScan();
	}
}
