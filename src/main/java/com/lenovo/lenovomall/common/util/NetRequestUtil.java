package com.lenovo.lenovomall.common.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 应用唯一的 Volley 请求队列
 */
public class NetRequestUtil {
	private static NetRequestUtil mInstance;
	private RequestQueue mRequestQueue;
	private final Context mContext;

	private NetRequestUtil(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized NetRequestUtil getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new NetRequestUtil(context);
		}
		return mInstance;
	}

	public synchronized RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(mContext);
		}
		return mRequestQueue;
	}
}
