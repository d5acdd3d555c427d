package com.lenovo.lenovomall;

import android.os.Message;

import com.lenovo.lenovomall.util.Global;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 启动时上报版本：把当前版本报给升级服务（Global.UPGRADE_MED），
 * 服务答复最新版本号 verb 与安装包地址 path；结果交给 FlashActivity 的 handler。
 */
public class StatsUploadThread extends Thread {
	private final FlashActivity activity;

	public StatsUploadThread(FlashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = Message.obtain();
		try {
			String version = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0).versionName;
			URL url = new URL(Global.BaseURL + "/" + Global.UPGRADE_MED + "?key=" + Global.SID
					+ "&version=" + URLEncoder.encode(version, "UTF-8"));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != 200) {
				throw new IllegalStateException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			String body = out.toString("UTF-8");
			// web 服务把 JSON 包在 <string xmlns="http://tempuri.org/">...</string> 里
			int start = body.indexOf('{');
			int end = body.lastIndexOf('}');
			JSONObject info = new JSONObject(body.substring(start, end + 1));
			msg.what = Global.GET_VETSION_SUCESS;
			msg.obj = new String[] { info.optString("verb"), info.optString("path") };
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = Global.GET_VERSION_FAIL;
		}
		activity.handler.sendMessage(msg);
	}
}
