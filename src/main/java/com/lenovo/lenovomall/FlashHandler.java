package com.lenovo.lenovomall;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lenovo.lenovomall.common.util.AlertDialogUtil;
import com.lenovo.lenovomall.util.Global;

import java.io.File;

/**
 * 闪屏页的消息处理：版本检查结果、安装包下载进度与结果
 */
public class FlashHandler extends Handler {
	private final FlashActivity activity;

	public FlashHandler(FlashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case Global.GET_VETSION_SUCESS:
			String[] info = (String[]) msg.obj;
			if (info[1].length() > 0 && compareVersions(info[0], currentVersion()) > 0) {
				activity.isUpdate = true;
				activity.url = info[1];
				AlertDialogUtil.showDialog(activity, "版本升级", "您有新的版本， 请更新！");
			} else {
				activity.proceed();
			}
			break;
		case Global.GET_VERSION_FAIL:
			activity.proceed();
			break;
		case Global.DOWN_LOAD_SUCESS:
			activity.pb_flash.setProgress((Integer) msg.obj);
			if (activity.pb_flash.getProgress() >= activity.pb_flash.getMax()) {
				activity.rl_flash.setVisibility(View.GONE);
				File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
						Global.PATH + Global.APKNAME);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				activity.startActivity(intent);
			}
			break;
		case Global.DOWN_LOAD_FAIL:
			activity.rl_flash.setVisibility(View.GONE);
			activity.proceed();
			break;
		default:
			break;
		}
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.trim().split("\\.");
		String[] y = b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long p = i < x.length ? versionPart(x[i]) : 0;
			long q = i < y.length ? versionPart(y[i]) : 0;
			if (p != q) {
				return p > q ? 1 : -1;
			}
		}
		return 0;
	}

	private static long versionPart(String s) {
		String digits = s.trim().replaceAll("\\D.*$", "");
		try {
			return digits.length() > 0 ? Long.parseLong(digits) : 0;
		} catch (NumberFormatException e) {
			return Long.MAX_VALUE;
		}
	}

	private String currentVersion() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
