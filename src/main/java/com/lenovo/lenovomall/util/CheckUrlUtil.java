package com.lenovo.lenovomall.util;

import java.util.regex.Pattern;

/**
 * 判断扫描得到的字符串是否为网址
 */
public class CheckUrlUtil {

	private static final Pattern URL_PATTERN = Pattern.compile(
			"^(https?://)?([\\w-]+\\.)+[\\w-]+(:\\d+)?(/\\S*)?$",
			Pattern.CASE_INSENSITIVE);

	public static boolean isURLString(String str) {
		if (str == null) {
			return false;
		}
		return URL_PATTERN.matcher(str.trim()).matches();
	}
}
