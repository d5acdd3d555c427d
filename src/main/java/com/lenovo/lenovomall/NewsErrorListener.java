package com.lenovo.lenovomall;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 消息列表请求失败：关闭加载框，显示“无数据”
 */
public class NewsErrorListener implements Response.ErrorListener {
	private final NewsActivity activity;

	public NewsErrorListener(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		activity.noDataText.setVisibility(View.VISIBLE);
		Toast.makeText(activity, "获取数据失败", Toast.LENGTH_SHORT).show();
	}
}
