package com.lenovo.autolayout.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * AutoUtils of the AutoLayout library. The library scales px sizes from a design size given as
 * manifest meta-data; this app gives none and its layouts are in dp, so autoSize keeps the sizes
 * and only makes sure a recycled item view is laid out again.
 */
public final class AutoUtils {

	private AutoUtils() {
	}

	public static void autoSize(View view) {
		if (view == null)
			return;
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null)
			view.setLayoutParams(params);
	}
}
