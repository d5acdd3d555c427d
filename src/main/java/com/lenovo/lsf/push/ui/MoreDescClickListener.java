package com.lenovo.lsf.push.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** "More" arrow under a long description: shows the whole text. */
class MoreDescClickListener implements View.OnClickListener {
	private final DisplayActivity activity;
	private final TextView desc;
	private final ImageView more;

	MoreDescClickListener(DisplayActivity activity, TextView desc, ImageView more) {
		this.activity = activity;
		this.desc = desc;
		this.more = more;
	}

	@Override
	public void onClick(View v) {
		desc.setMaxLines(Integer.MAX_VALUE);
		more.setVisibility(View.GONE);
		DisplayActivity.log(activity, "description expanded");
	}
}
