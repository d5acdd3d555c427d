package com.lenovo.lenovomall;

import android.view.View;

/**
 * 社区页返回按钮：关闭页面
 */
public class CommunityBackListener implements View.OnClickListener {
	private final CommunityActivity activity;

	public CommunityBackListener(CommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
