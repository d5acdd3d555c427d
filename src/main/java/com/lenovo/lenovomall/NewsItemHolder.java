package com.lenovo.lenovomall;

import android.widget.ImageView;

/**
 * 消息列表一行的 ViewHolder
 */
public class NewsItemHolder {
	public ImageView imageView;

	public NewsItemHolder(NewsListAdapter adapter) {
	}
}
