package com.lenovo.lsf.push.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Home key or recent apps (CLOSE_SYSTEM_DIALOGS): the message screen closes as on back. */
class CloseDialogReceiver extends BroadcastReceiver {
	private final DisplayActivity activity;

	CloseDialogReceiver(DisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getStringExtra("reason") != null && !activity.downloadStarted) {
			activity.cancelTask();
		}
	}
}
