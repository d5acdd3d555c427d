package com.lenovo.lsf.push.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.lenovo.lsf.constant.Constant;
import com.lenovo.lsf.push.service.PushIntentAware;

/** Package facts used by the push screens. */
public class AppUtils {

	private static PackageInfo getPackageInfo(Context context, String pkg) {
		try {
			return context.getPackageManager().getPackageInfo(pkg, 0);
		} catch (Exception e) {
			return null;
		}
	}

	public static int getVersionCode(Context context, String pkg) {
		PackageInfo info = getPackageInfo(context, pkg);
		return info == null ? -1 : info.versionCode;
	}

	public static String getVersionName(Context context, String pkg) {
		PackageInfo info = getPackageInfo(context, pkg);
		return info == null ? "" : info.versionName;
	}

	/** Whether the package is the standalone push engine. */
	public static boolean isPushPackage(String pkg) {
		return Constant.PACKAGE_NAME.equals(pkg);
	}

	/** Whether the engine runs inside the SUS updater; this build embeds the engine in the app. */
	public static boolean isSusEngine() {
		return false;
	}

	public static Intent createServiceIntent(Context context, String action) {
		return PushIntentAware.awareIntent(context, new Intent(action));
	}
}
