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

	/** apk 文件的版本名，不能解析时为 null */
	public static String getLocApkVersion(File apk, Context context) {
		if (apk == null || !apk.exists())
			return null;
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
		return info == null ? null : info.versionName;
	}
}
