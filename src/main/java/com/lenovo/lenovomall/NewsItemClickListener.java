package com.lenovo.lenovomall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击一条消息：在网页中打开它的链接
 */
public class NewsItemClickListener implements AdapterView.OnItemClickListener {
	private final NewsActivity activity;

	public NewsItemClickListener(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String url = activity.newsList.get(position).getUrl();
		if (url != null && !"".equals(url)) {
			Intent intent = new Intent(activity, AboutDetailActivity.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
		}
	}
}
