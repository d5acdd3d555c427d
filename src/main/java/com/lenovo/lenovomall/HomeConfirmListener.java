package com.lenovo.lenovomall;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 扫描结果对话框的“确定”：在网页中打开扫描到的网址
 */
public class HomeConfirmListener implements DialogInterface.OnClickListener {
	private final HomeActivity activity;
	private final String contents;

	public HomeConfirmListener(HomeActivity activity, String contents) {
		this.activity = activity;
		this.contents = contents;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String url = contents.startsWith("http") ? contents : "http://" + contents;
		Intent intent = new Intent(activity, AboutDetailActivity.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}
}
