/*
 * Callbacks for an alert dialog's confirm and cancel actions, each given the dialog.
 */
package com.lenovo.lenovomall.common.interfaces;

import android.content.DialogInterface;

/**
 * alertdialog的回调
 * 
 */
public interface AlertDialogInterface {
	void alertConfirm(DialogInterface dialog);
	void alertCancel(DialogInterface dialog);
}
