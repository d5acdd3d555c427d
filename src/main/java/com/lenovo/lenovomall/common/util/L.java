package com.lenovo.lenovomall.common.util;

import android.util.Log;

import com.lenovo.lenovomall.BuildConfig;

/**
 * 日志工具类，仅调试版本输出
 */
public class L {
	public static boolean isDebug = BuildConfig.DEBUG;

	public static void d(String tag, String msg) {
		if (isDebug)
			Log.d(tag, msg);
	}
}
