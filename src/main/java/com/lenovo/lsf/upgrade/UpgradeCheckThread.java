package com.lenovo.lsf.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.lenovo.lsf.common.Device;
import com.lenovo.lsf.upgrade.vo.Apk;
import com.lenovo.lsf.upgrade.vo.Apks;
import com.lenovo.lsf.upgrade.vo.Update;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeCheckThread extends Thread {

	private static final String TAG = "UpgradeCheckThread";
	private int retryTimes = 0;
	final Context mContext;
	private static final String UPDATE_SERVER = "https://update-server.example/upgrade/1.0/update";

    public UpgradeCheckThread(Context context) {
		super();
		mContext = context;
	}

	/**
	 * used for communicate with server
	 * @return
	 */
	private String getPkgInfo(Context context) {
		Apks apks = getApks(context);
		JSONObject clientObj = new JSONObject();
		try {
			//1 apks
			JSONArray apksArray = new JSONArray();
			if (apks != null && apks.getApks() != null) {
				for (Apk apk : apks.getApks()) {
					JSONObject apkObj = new JSONObject();
					apkObj.put("p", apk.getP());
					apkObj.put("v", apk.getV());
					apkObj.put("s", apk.getS());//MD5(pb)
					apkObj.put("l", apk.getL());
					apksArray.put(apkObj);
				}
			} else {//fallback entry for the device package
				JSONObject apkObj = new JSONObject();
				apkObj.put("p", "com.lenovo.lsf.device");
				apkObj.put("v", 0);
				apksArray.put(apkObj);
			}
			clientObj.put("apks", apksArray);
			//2. 设备信息
			clientObj.put("dv", Build.MANUFACTURER.toLowerCase());
			clientObj.put("db", Build.BRAND);
			clientObj.put("dm", Build.MODEL);
			clientObj.put("os", "android");
			clientObj.put("ov", Build.VERSION.RELEASE);
			clientObj.put("ol", Build.VERSION.SDK);

			//add operator info
			clientObj.put("so", UpgradeTools.getSimOperator(context));
			String resolution = null;
			try {
				WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				DisplayMetrics metric = new DisplayMetrics();
				wm.getDefaultDisplay().getMetrics(metric);
				resolution = metric.widthPixels + "x" + metric.heightPixels;
			} catch (Exception e) {

			}
			clientObj.put("r", resolution);
			//add deviceid type
			String id = "unknow";
			try {
				id = Device.getDeviceidType(context);
			} catch (Exception e) {

			}
			clientObj.put("dit", id);
			//add device info
			String deviceId = "unknow";
			try {
				deviceId = Device.getDeviceId(context);
			} catch (Exception e) {

			}
			clientObj.put("di", deviceId);
		} catch (Exception e) {
			Log.e(TAG,e.getMessage());
		}

		return clientObj.toString();
	}

	private Apks getApks(Context context) {
		List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(64);
		Apks apk = new Apks();
		for (PackageInfo packageInfo : infos) {
			String packageName = packageInfo.packageName;
			if ("com.lenovo.leos.pushsetting".equals(packageName)) {
				Apk clientObj = new Apk();
				clientObj.setP("com.lenovo.leos.pushsetting");
				clientObj.setV(packageInfo.versionCode);
				String s = UpgradeTools.getPublicKey(packageInfo.signatures[0].toByteArray());
				clientObj.setS(UpgradeTools.MD5(s));
				clientObj.setL(UpgradeTools.getLanguage(context));
				apk.addApk(clientObj);
			} else if ("com.lenovo.leos.payment".equals(packageName)) {
				Apk clientObj = new Apk();
				clientObj.setP("com.lenovo.leos.payment");
				clientObj.setV(packageInfo.versionCode);
				String s = UpgradeTools.getPublicKey(packageInfo.signatures[0].toByteArray());
				clientObj.setS(UpgradeTools.MD5(s));
				clientObj.setL(UpgradeTools.getLanguage(context));
				apk.addApk(clientObj);
			} else if ("com.lenovo.leos.pushengine".equals(packageName)) {
				Apk clientObj = new Apk();
				clientObj.setP("com.lenovo.leos.pushengine");
				clientObj.setV(packageInfo.versionCode);
				String s = UpgradeTools.getPublicKey(packageInfo.signatures[0].toByteArray());
				clientObj.setS(UpgradeTools.MD5(s));
				clientObj.setL(UpgradeTools.getLanguage(context));
				apk.addApk(clientObj);
			} else if ("com.lenovo.lsf.device".equals(packageName)) {
				Apk clientObj = new Apk();
				clientObj.setP("com.lenovo.lsf.device");
				clientObj.setV(packageInfo.versionCode);
				String s = UpgradeTools.getPublicKey(packageInfo.signatures[0].toByteArray());
				clientObj.setS(UpgradeTools.MD5(s));
				clientObj.setL(UpgradeTools.getLanguage(context));
				apk.addApk(clientObj);
			}

		}
		return apk;

	}

	final List<Update> pkgToVO(String result, Context context) {
		try {
			List<Update> list = null;
			JSONObject obj = new JSONObject(result);
			try {
				int iDate = obj.getInt("it");
				if (iDate > 0 && !(context instanceof Activity)) {//Service
					UpgradeAPKManager.setIntervalDate(context, iDate);
					UpgradeAPKManager.setNextUpgradeDate(context);
				}
			} catch (Exception e) {}
			JSONArray array = obj.getJSONArray("update");
			if (array.length() != 0) {
				list = new ArrayList<Update>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					Update update = new Update();
					update.setUrl(jsonObject.getString("url"));
					update.setDesc(jsonObject.getString("desc"));
					list.add(update);
				}
			}
			return list;
		} catch (JSONException e) {
			Log.d(TAG, "json error");
			return null;
		}
	}

	private void sendMsg(String str) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putSerializable("value", str);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("value");
			List<Update> list = pkgToVO(result, mContext);
			if (null == list || list.size() == 0) {
				return;
			}
			UpgradeDownloadThread upgradeDownloadThread = new UpgradeDownloadThread(mContext, list, new UpgradeDownloadThread.CallBack() {

				@Override
				public void onFinish() {

				}
			});
			upgradeDownloadThread.start();//download

		}
	};

	/**
	 * post to server
	 *  give server device info
	 * @return String
	 *
	 */
	public String getUpgradeBody(String path, String url) {
		URL pathUrl = null;
		HttpURLConnection conn = null;
		InputStreamReader in = null;
		InputStream stream = null;
		StringBuilder sb = new StringBuilder();
		try {
			pathUrl = new URL(path);
			conn = (HttpURLConnection) pathUrl.openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(30000);
			conn.setDoOutput(true);
			OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream());
			osw.write(url);
			osw.close();
			Log.v(TAG,path + "|" + url);
			int resultCode = conn.getResponseCode();
			String contentType = conn.getContentType();
			if (resultCode == HttpURLConnection.HTTP_OK &&
					contentType.equals("application/json;charset=UTF-8")) {
				stream = conn.getInputStream();
				in = new InputStreamReader(stream, "UTF8");
				String line = null;
				BufferedReader br = new BufferedReader(in);
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				stream.close();
				in.close();
			}
		} catch (Exception e) {
			Log.d("Upgrade", e.getMessage());
			if (retryTimes < 3) {
				retryTimes++;
				return getUpgradeBody(path, url);
			}
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) { }
			}
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) { }
			}
			if (conn != null) {
				conn.disconnect();
			}

		}
		return sb.toString();

	}
	@Override
	public void run() {
		try {
			Log.d(TAG, "upgrade run");
			String result = getUpgradeBody(UPDATE_SERVER, getPkgInfo(mContext));
			if (result == null || result.length() == 0) {
				return;
			}
			sendMsg(result);
		} catch (Exception e) {
			Log.e(TAG, "UpgradeCheckThread Handler error " + e);
		}
	}
}
