package com.lenovo.lenovomall;

import android.content.Intent;
import android.view.View;

import com.lenovo.lenovomall.util.Global;

/**
 * 点击社区图片：在网页中打开社区（Mall Space）
 */
public class CommunityImageListener implements View.OnClickListener {
	private final CommunityActivity activity;

	public CommunityImageListener(CommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AboutDetailActivity.class);
		intent.putExtra("url", Global.COMMUNITY_URL);
		activity.startActivity(intent);
	}
}
