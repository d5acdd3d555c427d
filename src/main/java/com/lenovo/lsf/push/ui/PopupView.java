package com.lenovo.lsf.push.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * "Cover" message: the message's first image over the whole screen; a tap downloads the offered
 * app, the close button leaves.
 */
class PopupView {
	private final DisplayActivity activity;

	PopupView(DisplayActivity activity) {
		this.activity = activity;
	}

	void show(Intent intent) {
		String images = intent.getStringExtra("dialogimages");
		if (images == null || images.trim().length() == 0) {
			throw new RuntimeException("cover message without image");
		}
		String url = images.split(",")[0].trim();
		FrameLayout root = new FrameLayout(activity);
		final ImageView cover = new ImageView(activity);
		cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
		cover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DisplayActivity.downloadApp(activity);
			}
		});
		root.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		Button close = new Button(activity);
		close.setText("\u00d7");
		close.setOnClickListener(new BackClickListener(activity));
		root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		activity.setContentView(root);
		ImageLoader.load(url, new ImageLoader.Callback() {
			@Override
			public void onLoaded(String loaded, Bitmap bitmap) {
				cover.setImageBitmap(bitmap);
			}
		});
	}
}
