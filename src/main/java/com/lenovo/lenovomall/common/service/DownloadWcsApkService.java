package com.lenovo.lenovomall.common.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lenovo.lenovomall.common.interfaces.ICallbackResult;
import com.lenovo.lenovomall.common.util.NotificationUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 绑定式下载服务: 绑定时带 extra "apkUrl"; DownloadBinder.start() 把新版 apk 下载到
 * /sdcard/lenovo/mall/lenovomall.apk, 通知栏显示进度, 下载完交给系统安装器,
 * 回调依次收到进度(Integer 0-100)和 "finish"(失败时 "error")。
 */
public class DownloadWcsApkService extends Service {

	private String apkUrl;
	private final List<ICallbackResult> callbacks = new ArrayList<ICallbackResult>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final DownloadBinder binder = new DownloadBinder();
	private boolean downloading = false;

	public class DownloadBinder extends Binder {

		public void addCallback(ICallbackResult callback) {
			if (callback != null && !callbacks.contains(callback)) {
				callbacks.add(callback);
			}
		}

		public void start() {
			if (downloading || apkUrl == null) {
				return;
			}
			downloading = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					download();
				}
			}).start();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		apkUrl = intent.getStringExtra("apkUrl");
		return binder;
	}

	private void download() {
		File dir = new File(Environment.getExternalStorageDirectory(), "lenovo/mall");
		dir.mkdirs();
		File file = new File(dir, "lenovomall.apk");
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			conn.setConnectTimeout(6000);
			if (conn.getResponseCode() != 200) {
				throw new java.io.IOException("HTTP " + conn.getResponseCode());
			}
			int total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			long sum = 0;
			int last = -1;
			NotificationUtil notification = new NotificationUtil();
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				sum += len;
				int percent = total > 0 ? (int) (sum * 100 / total) : 0;
				if (percent != last) {
					last = percent;
					notification.initNotification(this, total, percent);
					report(percent);
				}
			}
			out.flush();
			install(file);
			report("finish");
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			report("error");
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
			downloading = false;
		}
	}

	private void install(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	private void report(final Object result) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (ICallbackResult callback : new ArrayList<ICallbackResult>(callbacks)) {
					callback.OnBackResult(result);
				}
			}
		});
	}
}
