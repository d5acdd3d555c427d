package com.lenovo.lenovomall.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * 客服电话对话框的“取消”
 */
public class ServiceTelCancelListener implements View.OnClickListener {
	private final Dialog dialog;

	public ServiceTelCancelListener(PersonalCenterFragment fragment, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
