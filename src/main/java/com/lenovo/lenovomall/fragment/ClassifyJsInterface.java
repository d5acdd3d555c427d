package com.lenovo.lenovomall.fragment;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.lenovo.lenovomall.MainActivity;

/**
 * 分类标签网页调用的 JS 接口（"HomeIntent"）：在首页标签中打开商品网址
 */
public class ClassifyJsInterface {
	private final ClassifyFragment fragment;

	public ClassifyJsInterface(ClassifyFragment fragment) {
		this.fragment = fragment;
	}

	@JavascriptInterface
	public void openUrl(String url) {
		Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
		intent.putExtra("url", url);
		fragment.startActivity(intent);
	}
}
