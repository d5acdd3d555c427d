package com.lenovo.lsf.push.ui;

import android.content.DialogInterface;

/** Mobile-network warning cancelled: the screen closes. */
class DialogCancelListener implements DialogInterface.OnCancelListener {
	private final DisplayActivity activity;

	DialogCancelListener(DisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
