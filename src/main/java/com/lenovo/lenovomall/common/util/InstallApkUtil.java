package com.lenovo.lenovomall.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 安装下载好的新版本 apk（/sdcard/lenovo/mall/lenovomall.apk）
 */
public class InstallApkUtil {
	public static final String APK_PATH = "/lenovo/mall/lenovomall.apk";

	public void installApk(Context context) {
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), APK_PATH);
		if (!file.exists())
			return;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
