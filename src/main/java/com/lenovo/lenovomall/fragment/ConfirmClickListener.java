package com.lenovo.lenovomall.fragment;

import android.content.DialogInterface;

/**
 * 扫描结果对话框的“确定”（首页标签）：在首页网页中打开扫描到的网址
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener {
	private final IndexFragment fragment;
	private final String result;

	public ConfirmClickListener(IndexFragment fragment, String result) {
		this.fragment = fragment;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.webView.loadUrl(result.startsWith("http") ? result : "http://" + result);
	}
}
