package com.lenovo.lenovomall.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal Image Loader：初始化一次，按默认选项显示网络图片
 */
public class ImageUtil {
	private static DisplayImageOptions options;

	public static synchronized void InitImageLoader(Context context) {
		if (ImageLoader.getInstance().isInited())
			return;
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
				.defaultDisplayImageOptions(options).threadPoolSize(3).build();
		ImageLoader.getInstance().init(config);
	}

	public static void DisplayImage(String url, ImageView imageView) {
		if (imageView == null)
			return;
		InitImageLoader(imageView.getContext());
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
