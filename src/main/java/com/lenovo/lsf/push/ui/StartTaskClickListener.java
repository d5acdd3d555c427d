package com.lenovo.lsf.push.ui;

import android.content.DialogInterface;

/** Mobile-network warning, "start anyway": the download goes on, the screen closes. */
class StartTaskClickListener implements DialogInterface.OnClickListener {
	private final DisplayActivity activity;

	StartTaskClickListener(DisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
