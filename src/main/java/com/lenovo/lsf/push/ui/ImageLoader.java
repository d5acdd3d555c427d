package com.lenovo.lsf.push.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** Loads message images on a background thread, keeps them while the screen lives, answers on the main thread. */
class ImageLoader {

	interface Callback {
		void onLoaded(String url, Bitmap bitmap);
	}

	private static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	private static final Handler main = new Handler(Looper.getMainLooper());
	private static int generation = 0;

	static void load(final String url, final Callback callback) {
		synchronized (cache) {
			Bitmap cached = cache.get(url);
			if (cached != null) {
				callback.onLoaded(url, cached);
				return;
			}
		}
		final int gen = generation;
		new Thread("lsf-image") {
			@Override
			public void run() {
				final Bitmap bitmap = fetch(url);
				if (bitmap == null) {
					return;
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						synchronized (cache) {
							if (gen != generation) {
								return;
							}
							cache.put(url, bitmap);
						}
						callback.onLoaded(url, bitmap);
					}
				});
			}
		}.start();
	}

	private static Bitmap fetch(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(20000);
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Forgets the images and drops answers still on the way. */
	static void clear() {
		synchronized (cache) {
			cache.clear();
			generation++;
		}
	}
}
