package com.lenovo.lenovomall;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 扫描结果对话框的“确定”（消息页）：在网页中打开网址
 */
public class OpenUrlListener implements DialogInterface.OnClickListener {
	private final NewsActivity activity;
	private final String url;

	public OpenUrlListener(NewsActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(activity, AboutDetailActivity.class);
		intent.putExtra("url", url.startsWith("http") ? url : "http://" + url);
		activity.startActivity(intent);
	}
}
