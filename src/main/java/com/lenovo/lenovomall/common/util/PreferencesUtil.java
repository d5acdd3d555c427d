package com.lenovo.lenovomall.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类（应用的公共配置文件）
 */
public class PreferencesUtil {
	public static final String PREFS_NAME = "lenovomall";
	private static final String KEY_LOGIN_STATE = "loginState";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		return getString(context, key, null);
	}

	public static String getString(Context context, String key, String defValue) {
		return getPrefs(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		getPrefs(context).edit().putString(key, value).commit();
	}

	public static int getInt(Context context, String key) {
		return getPrefs(context).getInt(key, 0);
	}

	public static void putInt(Context context, String key, int value) {
		getPrefs(context).edit().putInt(key, value).commit();
	}

	/** 是否已登录 */
	public static boolean lookLoginState(Context context) {
		return getPrefs(context).getInt(KEY_LOGIN_STATE, 0) == 1;
	}

	/** 保存登录状态：1 已登录，0 未登录 */
	public static void saveLoginState(Context context, int state) {
		getPrefs(context).edit().putInt(KEY_LOGIN_STATE, state).commit();
	}
}
