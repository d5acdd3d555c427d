/*
 * Two callbacks, each handed an alert's DialogInterface, for confirm and cancel.
 */
package com.lenovo.lenovomall.interfaces;

import android.content.DialogInterface;

public interface AlertDialogInterface {
	
	public void alertConfirm(DialogInterface dialog);
	public void alertCancel(DialogInterface dialog);

}
