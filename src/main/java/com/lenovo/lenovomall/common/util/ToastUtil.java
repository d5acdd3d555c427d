package com.lenovo.lenovomall.common.util;

import android.content.Context;
import android.widget.Toast;

import com.lenovo.lenovomall.BuildConfig;

/**
 * Toast 工具类；d 开头的方法只在调试版本显示
 */
public class ToastUtil {
	public static boolean isDebug = BuildConfig.DEBUG;

	public static void shortShow(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void longShow(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public static void dshortShow(Context context, String msg) {
		if (isDebug)
			shortShow(context, msg);
	}

	public static void dlongShow(Context context, String msg) {
		if (isDebug)
			longShow(context, msg);
	}
}
