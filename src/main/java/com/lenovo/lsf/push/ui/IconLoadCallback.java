package com.lenovo.lsf.push.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Puts the loaded icon into the message dialog. */
class IconLoadCallback implements ImageLoader.Callback {
	private final DisplayActivity activity;
	private final ImageView icon;

	IconLoadCallback(DisplayActivity activity, ImageView icon) {
		this.activity = activity;
		this.icon = icon;
	}

	@Override
	public void onLoaded(String url, Bitmap bitmap) {
		if (!activity.isFinishing()) {
			icon.setImageBitmap(bitmap);
		}
	}
}
