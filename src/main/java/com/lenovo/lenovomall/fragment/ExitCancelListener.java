package com.lenovo.lenovomall.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * 退出登录对话框的“取消”
 */
public class ExitCancelListener implements View.OnClickListener {
	private final Dialog dialog;

	public ExitCancelListener(PersonalCenterFragment fragment, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
