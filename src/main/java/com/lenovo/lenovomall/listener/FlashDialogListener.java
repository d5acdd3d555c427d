package com.lenovo.lenovomall.listener;

import android.content.DialogInterface;

import com.lenovo.lenovomall.common.interfaces.AlertDialogInterface;

/**
 * 设置网络对话框的回调（NewsActivity）。
 * common.util.AlertDialogUtil 按 AlertDialogInterface 回调，这里转给本接口的两个方法。
 */
public interface FlashDialogListener extends AlertDialogInterface {

	void onSettingsChosen(DialogInterface dialog);

	void onDialogCancelled(DialogInterface dialog);

	@Override
	default void alertConfirm(DialogInterface dialog) {
		onSettingsChosen(dialog);
	}

	@Override
	default void alertCancel(DialogInterface dialog) {
		onDialogCancelled(dialog);
	}
}
