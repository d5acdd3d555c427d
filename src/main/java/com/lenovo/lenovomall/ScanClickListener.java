package com.lenovo.lenovomall;

import android.view.View;

/**
 * 消息页的“扫一扫”
 */
public class ScanClickListener implements View.OnClickListener {
	private final NewsActivity activity;

	public ScanClickListener(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startScan();
	}
}
