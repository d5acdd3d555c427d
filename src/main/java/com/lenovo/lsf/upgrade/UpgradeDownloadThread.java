package com.lenovo.lsf.upgrade;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lenovo.lsf.push.stat.vo.AppInstall;
import com.lenovo.lsf.push.util.PushWakeLock;
import com.lenovo.lsf.upgrade.vo.Update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class UpgradeDownloadThread extends Thread {

	private static final String TAG = "UpgradeDownloadThread";
	public static final String APP_INSTALL_INTENT_SERVICE_WAKE_LOCK = "APP_INSTALL_INTENT_SERVICE_WAKE_LOCK";
	private final List<Update> mUpdates;
	private final Context mContext;
	private final CallBack mCallBack;
	private boolean isVisable = false;
	AppInstall appInstall;
	public UpgradeDownloadThread(Context context, List<Update> updates, CallBack callBack) {
		mContext = context;
		mUpdates = updates;
		mCallBack = callBack;
	}

	/**
	 *  create download thread WITH upgrade install immediatelyed
	 */
	public UpgradeDownloadThread(Context context, String url, boolean isVisable, AppInstall appInstall) {
		super();
		mContext = context;
		this.isVisable = isVisable;
		this.appInstall = appInstall;
		mUpdates = new ArrayList<Update>();
		Update update = new Update();
		update.setUrl(url);
		mUpdates.add(update);
		mCallBack = new CallBack() {
			@Override
			public void onFinish() {

			}
		};
		if (this.isVisable) {
			Toast.makeText(mContext,"下载中，请稍后...",Toast.LENGTH_SHORT).show();
		}
	}

	public static FileOutputStream getFileOutputStream(File file) {
		FileOutputStream fileOutputStream = null;
		if (file == null) {
			return null;
		}
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			fileOutputStream = new FileOutputStream(file, true);
		} catch (Exception e) {
			Log.e("UpgradeDown", "init stream failed", e);
		}
		return fileOutputStream;
	}

	void downloadApk(Context context, List<Update> update) {
		for (Update up : update) {
			String url = up.getUrl();
			String filename = url.substring(url.lastIndexOf('/') + 1);
			File storageDirectory = UpgradeTools.getStorageDirectory();
			boolean isStorage = false;
			String path;
			if (storageDirectory != null) {
				isStorage = true;
				path = storageDirectory.getAbsolutePath();
			} else {
				path = context.getFilesDir().getAbsolutePath();
			}
			up.setDesc(path);
			File file = new File(path + "/" + filename);
			int loaderStart = 0;
			if (file.exists()) {
				loaderStart = (int) file.length();
			}
			Log.v(TAG, "upgrade begin dowload...");

			InputStream is = null;
			HttpURLConnection conn = null;
			FileOutputStream fos = null;

			try {
				URL path_url = new URL(url);
				conn = (HttpURLConnection) path_url.openConnection();
				conn.setConnectTimeout(30000);
				if (loaderStart != 0) {//use RANGE to setup
					conn.setRequestProperty("RANGE", "bytes="+loaderStart+"-");
				}
				int resultCode = conn.getResponseCode();
				if (resultCode == HttpURLConnection.HTTP_OK || resultCode == HttpURLConnection.HTTP_PARTIAL) {
					is = conn.getInputStream();
					//save file
					if (isStorage) {
						fos = getFileOutputStream(new File(storageDirectory, filename));
					} else {
						fos = context.openFileOutput(filename, Context.MODE_WORLD_READABLE);
					}
					byte[] b = new byte[1024];
					int temp;
					while ((temp = is.read(b)) != -1) {
						fos.write(b, 0, temp);
					}
				} else {
					Log.v(TAG, "response code is:" + resultCode);
				}
			} catch (Exception e) {
				Log.v(TAG, e.getMessage());
			} finally {
				if (fos != null) {
					try {fos.close();}catch (IOException e) {}
				}
				if (is != null) {
					try {is.close();}catch (IOException e) {}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}

		}

		if (mCallBack != null) {
			mCallBack.onFinish();
		}
	}

	@Override
	public void run() {
		PushWakeLock.acquire(mContext, APP_INSTALL_INTENT_SERVICE_WAKE_LOCK, 180);
		try {
			Log.i(TAG, "upgrade downloadApk");
			downloadApk(mContext, mUpdates);
			if (!isVisable) {
				UpgradeInstall.getInstance(mContext, appInstall).installApk(mUpdates);
			} else {
				UpgradeInstall.getInstance(mContext, appInstall).install(mUpdates);
			}
		} catch(Exception e) {
			Log.e(TAG,e.getMessage());
		} finally {
			PushWakeLock.release(mContext, APP_INSTALL_INTENT_SERVICE_WAKE_LOCK);
		}
	}
	public interface CallBack {
		void onFinish();
	}
}
