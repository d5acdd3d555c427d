package com.lenovo.lenovomall.common.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson 工具类，解析失败时返回 null
 */
public class JsonUtil {
	private static final Gson gson = new Gson();

	public static <T> T json2Bean(String json, Class<T> cls) {
		if (json == null || json.length() == 0)
			return null;
		try {
			return gson.fromJson(json, cls);
		} catch (Exception e) {
			return null;
		}
	}

	public static <T> T json2List(String json, TypeToken<T> token) {
		if (json == null || json.length() == 0)
			return null;
		try {
			return gson.fromJson(json, token.getType());
		} catch (Exception e) {
			return null;
		}
	}

	public static String bean2Json(Object bean) {
		return gson.toJson(bean);
	}
}
