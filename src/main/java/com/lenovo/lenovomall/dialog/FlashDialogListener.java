package com.lenovo.lenovomall.dialog;

import android.content.DialogInterface;

import com.lenovo.lenovomall.common.interfaces.AlertDialogInterface;

/**
 * 闪屏页对话框的回调（FlashActivity）。
 * common.util.AlertDialogUtil 按 AlertDialogInterface 回调，这里转给本接口的两个方法。
 */
public interface FlashDialogListener extends AlertDialogInterface {

	void onDialogPositive(DialogInterface dialog);

	void onDialogNegative(DialogInterface dialog);

	@Override
	default void alertConfirm(DialogInterface dialog) {
		onDialogPositive(dialog);
	}

	@Override
	default void alertCancel(DialogInterface dialog) {
		onDialogNegative(dialog);
	}
}
