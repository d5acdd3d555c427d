package com.lenovo.lenovomall;

import android.content.DialogInterface;

/**
 * 扫描结果对话框的“取消”（消息页）
 */
public class CancelListener implements DialogInterface.OnClickListener {

	public CancelListener(NewsActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
