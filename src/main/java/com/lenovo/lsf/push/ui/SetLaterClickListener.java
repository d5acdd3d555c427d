package com.lenovo.lsf.push.ui;

import android.content.DialogInterface;

/** No-network warning, "later": the queued download waits, the screen closes. */
class SetLaterClickListener implements DialogInterface.OnClickListener {
	private final DisplayActivity activity;

	SetLaterClickListener(DisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
