package com.lenovo.lsf.push.log;

import android.content.Context;
import android.util.Log;

/**
 * Log of the push engine: each line goes to logcat under the tag "LSF" (or the tag given), at
 * the level given.
 */
public class PushLog {

	public enum LEVEL {
		DEBUG, INFO, ERROR
	}

	private static final String TAG = "LSF";

	private static String process = "";

	/** Marks the lines of the calling package from now on. */
	public static void init(Context context) {
		if (context != null) {
			process = "[" + context.getPackageName() + "] ";
		}
	}

	public static void log(Context context, LEVEL level, String method, String msg) {
		String line = process + method + " : " + msg;
		if (level == LEVEL.ERROR) {
			Log.e(TAG, line);
		} else if (level == LEVEL.DEBUG) {
			Log.d(TAG, line);
		} else {
			Log.i(TAG, line);
		}
	}

	public static void info(Context context, String tag, String msg) {
		Log.i(tag, process + msg);
	}

	public static void error(Context context, String tag, String msg) {
		Log.e(tag, process + msg);
	}
}
