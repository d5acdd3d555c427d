package com.lenovo.lenovomall;

import android.content.Intent;
import android.view.View;

/**
 * 引导页最后一页的“开始”：进入首页并关闭引导页
 */
public class IntroStartClickListener implements View.OnClickListener {
	private final IntroductionActivity activity;

	public IntroStartClickListener(IntroductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HomeActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
