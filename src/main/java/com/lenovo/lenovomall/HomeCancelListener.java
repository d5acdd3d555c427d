package com.lenovo.lenovomall;

import android.content.DialogInterface;

/**
 * 扫描结果对话框的“取消”
 */
public class HomeCancelListener implements DialogInterface.OnClickListener {

	public HomeCancelListener(HomeActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
