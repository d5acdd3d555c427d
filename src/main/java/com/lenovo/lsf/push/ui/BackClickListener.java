package com.lenovo.lsf.push.ui;

import android.view.View;

/** Back button of the message dialog. */
class BackClickListener implements View.OnClickListener {
	private final DisplayActivity activity;

	BackClickListener(DisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cancelTask();
	}
}
