package com.lenovo.lenovomall.common.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 解码
 */
public class Base64Util {

	/** 解码为 UTF-8 字符串，不能解码时返回空串 */
	public static String decode(String str) {
		if (str == null)
			return "";
		try {
			return new String(Base64.decode(str.trim(), Base64.DEFAULT), "UTF-8");
		} catch (IllegalArgumentException e) {
			return "";
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
