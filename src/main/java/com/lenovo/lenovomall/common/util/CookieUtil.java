package com.lenovo.lenovomall.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.ArrayMap;
import android.webkit.CookieManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Cookie 工具类：保存 WebView 登录后的 cookie（含 cerpreg-passport），并解析 "k=v; k2=v2" 形式的 cookie
 * 以及 passport 中 Base64 编码的用户信息（loginName、lenovoId、memberId、groupCode）。
 */
public class CookieUtil {
	public static final String PASSPORT = "cerpreg-passport";
	/** 合伙人（C2C）页面所在的商城地址 */
	public static final String C2C_URL = "http://m.shop.example/android/redirectmy.html";
	private static final String PREFS_NAME = "cookie";
	private static final String KEY_APP_COOKIE = "appCookie";
	private static final String[] PASSPORT_KEYS = { "loginName", "lenovoId", "memberId", "groupCode" };

	private static HashMap<String, String> cookieMap = new HashMap<String, String>();

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** 本地保存的 cookie，没有时为空串 */
	public static String getAPPCookie(Context context) {
		return getPrefs(context).getString(KEY_APP_COOKIE, "");
	}

	public static void saveAPPCookie(Context context, String cookie) {
		getPrefs(context).edit().putString(KEY_APP_COOKIE, cookie).commit();
	}

	/** 退出登录：删除本地保存的 cookie */
	public static void deleteLocalCookie(Context context) {
		getPrefs(context).edit().remove(KEY_APP_COOKIE).commit();
		cookieMap.clear();
	}

	/** 合伙人页面登录成功后：把 WebView 中带 passport 的 cookie 保存到本地 */
	public static void saveAndGetC2CCookie(Context context) {
		String cookie = CookieManager.getInstance().getCookie(C2C_URL);
		HashMap<String, String> map = parse(cookie);
		if (map.get(PASSPORT) != null && map.get(PASSPORT).length() > 0) {
			saveAPPCookie(context, cookie);
		}
		cookieMap = map;
	}

	/** 商城页面的 cookie（WebView 中的，其次本地保存的），按名称取值 */
	public static HashMap<String, String> getCookie(Context context) {
		String cookie = CookieManager.getInstance().getCookie(C2C_URL);
		if (cookie == null || cookie.length() == 0)
			cookie = getAPPCookie(context);
		cookieMap = parse(cookie);
		return cookieMap;
	}

	public static String getCookieValue(String key) {
		if (cookieMap.isEmpty())
			cookieMap = parse(CookieManager.getInstance().getCookie(C2C_URL));
		return cookieMap.get(key);
	}

	/** cookie 字符串中 key 对应的值，没有时为 null */
	public static String getSpecificCookieValue(String key, String cookie) {
		return parse(cookie).get(key);
	}

	/** passport 中的用户信息，如 "lenovoId"、"loginName"；没有时为 null */
	public static String getLenovoNameFromCookie(String cookie, String key) {
		String passport = getSpecificCookieValue(PASSPORT, cookie);
		if (passport == null || passport.length() == 0 || key == null)
			return null;
		for (String part : passport.split("\\|")) {
			String info = Base64Util.decode(part);
			if (info.contains("lenovoId")) {
				for (String item : info.split("\\|")) {
					if (item.contains(key)) {
						try {
							return URLDecoder.decode(item.substring(item.lastIndexOf(":") + 1), "utf-8");
						} catch (UnsupportedEncodingException e) {
							return item.substring(item.lastIndexOf(":") + 1);
						} catch (IllegalArgumentException e) {
							return item.substring(item.lastIndexOf(":") + 1);
						}
					}
				}
			}
		}
		return null;
	}

	/** passport 中的用户信息（loginName、lenovoId、memberId、groupCode）；没有 passport 时为 null */
	public static ArrayMap<String, String> getCerpCookieMap(String cookie) {
		String passport = getSpecificCookieValue(PASSPORT, cookie);
		if (passport == null || passport.length() == 0)
			return null;
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		for (String key : PASSPORT_KEYS) {
			String value = getLenovoNameFromCookie(cookie, key);
			if (value != null)
				map.put(key, value);
		}
		return map;
	}

	private static HashMap<String, String> parse(String cookie) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (cookie == null)
			return map;
		for (String val : cookie.split(";")) {
			int index = val.indexOf("=");
			if (index != -1) {
				map.put(val.substring(0, index).trim(), val.substring(index + 1).trim());
			}
		}
		return map;
	}
}
