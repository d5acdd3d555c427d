package com.lenovo.lenovomall.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * 版本信息：已安装应用的版本名与下载的 apk 文件的版本名
 */
public class PackageInfoUtil {

	public static String getVersion(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}

	public static String getVersionName(Context context) {
		try {
			return getVersion(context);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** 按段比较两个版本名（5.10.0 比 5.3.4 新），数字段按数值、其他按文字；a 较新时大于 0 */
	public static int compareVersion(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i].trim() : "0";
			String q = i < y.length ? y[i].trim() : "0";
			int c;
			try {
				long lp = Long.parseLong(p);
				long lq = Long.parseLong(q);
				c = lp < lq ? -1 : (lp == lq ? 0 : 1);
			} catch (NumberFormatException e) {
				c = p.compareTo(q);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/** apk 文件的版本名，不能解析时为 null */
	public static String getLocApkVersion(File apk, Context context) {
		if (apk == null || !apk.exists())
			return null;
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
		return info == null ? null : info.versionName;
	}
}
