package com.lenovo.lenovomall;

import android.view.View;

import com.android.volley.Response;
import com.lenovo.lenovomall.bean.NewsBean;

/**
 * 消息列表请求成功：解析 NewsBean，填充列表；没有数据时显示提示
 */
public class NewsResponseListener implements Response.Listener<String> {
	private final NewsActivity activity;

	public NewsResponseListener(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		NewsBean bean = null;
		try {
			bean = activity.gson.fromJson(response, NewsBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.newsList.clear();
		if (bean != null && bean.getList() != null) {
			activity.newsList.addAll(bean.getList());
		}
		activity.noDataText.setVisibility(activity.newsList.isEmpty() ? View.VISIBLE : View.GONE);
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
