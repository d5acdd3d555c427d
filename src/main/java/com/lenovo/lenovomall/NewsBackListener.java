package com.lenovo.lenovomall;

import android.view.View;

/**
 * 消息页返回按钮
 */
public class NewsBackListener implements View.OnClickListener {
	private final NewsActivity activity;

	public NewsBackListener(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
