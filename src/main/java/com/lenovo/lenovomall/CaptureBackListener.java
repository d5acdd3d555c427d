package com.lenovo.lenovomall;

import android.view.View;

/**
 * 扫码页的返回按钮
 */
public class CaptureBackListener implements View.OnClickListener {
	private final MipcaActivityCapture activity;

	public CaptureBackListener(MipcaActivityCapture activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
