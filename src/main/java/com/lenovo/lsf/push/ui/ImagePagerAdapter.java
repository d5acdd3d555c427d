package com.lenovo.lsf.push.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

/** The message's images in the dialog's gallery. */
class ImagePagerAdapter extends BaseAdapter {
	private final DisplayActivity activity;
	private final ArrayList<?> urls;

	ImagePagerAdapter(DisplayActivity activity, ArrayList<?> urls) {
		this.activity = activity;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
		image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		image.setAdjustViewBounds(true);
		final String url = String.valueOf(urls.get(position));
		image.setTag(url);
		ImageLoader.load(url, new ImageLoader.Callback() {
			@Override
			public void onLoaded(String loaded, Bitmap bitmap) {
				if (loaded.equals(image.getTag())) {
					image.setImageBitmap(bitmap);
				}
			}
		});
		return image;
	}
}
