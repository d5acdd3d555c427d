package com.lenovo.lsf.push.ui;

import android.view.View;

/** Download button of the message dialog. */
class DownloadClickListener implements View.OnClickListener {
	private final DisplayActivity activity;

	DownloadClickListener(DisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DisplayActivity.downloadApp(activity);
	}
}
