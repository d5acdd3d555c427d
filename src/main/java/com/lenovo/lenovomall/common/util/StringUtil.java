package com.lenovo.lenovomall.common.util;

/**
 * 字符串工具类
 */
public class StringUtil {

	/** 去掉所有空白字符后比较两个字符串（如缓存的json与新的json） */
	public static boolean equalWithoutBlank(String a, String b) {
		if (a == null || b == null)
			return a == b;
		return a.replaceAll("\\s", "").equals(b.replaceAll("\\s", ""));
	}
}
