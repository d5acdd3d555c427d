package com.lenovo.lsf.push.ui;

import android.view.View;
import android.widget.AdapterView;

/** Keeps the dot row under the image gallery on the image shown. */
class GallerySelectListener implements AdapterView.OnItemSelectedListener {
	private final DisplayActivity activity;

	GallerySelectListener(DisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.setIndicatorSelection(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
