package com.lenovo.lenovomall.fragment;

import android.content.DialogInterface;

/**
 * 扫描结果对话框的“取消”（首页标签）
 */
public class CancelClickListener implements DialogInterface.OnClickListener {

	public CancelClickListener(IndexFragment fragment) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
