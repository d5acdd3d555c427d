package com.lenovo.lsf.push.ui;

import android.content.DialogInterface;

/** No-network warning cancelled: the screen closes. */
class DialogDismissListener implements DialogInterface.OnCancelListener {
	private final DisplayActivity activity;

	DialogDismissListener(DisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
