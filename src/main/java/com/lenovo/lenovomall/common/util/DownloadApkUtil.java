/*
 * Downloads an update package on a new thread into a fixed file under external storage, reusing an
 * existing file of the same length and version instead. The server's content length is stored
 * under key apklenth in the filelenth preferences. The handler gets what 11 when the package is
 * ready and, if sure is true, what 12 with total size and whole percent; a non-200 response, a
 * short file or an exception ends the thread silently.
 */
package com.lenovo.lenovomall.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载Apk
 */
public class DownloadApkUtil {

	SharedPreferences filelenth = null;
	SharedPreferences.Editor editor;

	/**
	 * 
	 * @param context
	 * @param path
	 *            apk下载链接
	 * @param version
	 *            appversion
	 * @param handler
	 *            更新Ui_进度条
	 * @param sure
	 *            true:更新进度条
	 */
	public void downloadApk(final Context context, final String path,
			final String version, final Handler handler, final boolean sure) {
		
		filelenth = context.getSharedPreferences("filelenth",
				Context.MODE_PRIVATE);
		editor = filelenth.edit();

		String sdPath = Environment.getExternalStorageDirectory().toString();

		final File fileApk = new File(sdPath + "/lenovo/mall");

		if (!fileApk.exists()) {
			fileApk.mkdirs();
		}

		new Thread(new Runnable() {
			public void run() {

				try {
					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setDoInput(true);
					conn.setUseCaches(true);
					conn.setConnectTimeout(6000);
					conn.setRequestMethod("GET");
					conn.setRequestProperty("Accept-Encoding", "UTF-8");
					
					// Reading the content length opens the connection, so the cached-file check
					// below already has the server's size.
					long totalLenth = conn.getContentLength();
					
					editor.putLong("apklenth", totalLenth);
					editor.commit();

					File file = new File(fileApk, "lenovomall.apk");

					if (file.exists()) {

						// Same length and same version means the file is reused; same length but
						// another version falls through and the file is overwritten; a different
						// length deletes it first.
						if (file.length() == totalLenth) {

							String locversion = PackageInfoUtil
									.getLocApkVersion(file, context);
							if (locversion != null) {
								if (version.equals(locversion)) {// 如果存在下载的软件版本号作比较
									handler.sendEmptyMessage(11); // 提示下载完
									return;
								}
							}
						} else {
							file.delete();
						}
					}

					if (conn.getResponseCode() != 200) {
						return;
					}

					InputStream in = conn.getInputStream();// 输入流
					// 写入到本地
					FileOutputStream fileOut = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int length;
					int lastlenth = 0;
					double sum = 0;

					double totalDouble = totalLenth;
					// unit is one percent of the total and k the whole percent reached: with
					// 2,000,000 bytes, unit is 20,000 and after 41,000 bytes k is 2, so a message
					// goes out only when k changes.
					double unit = totalDouble / 100;

					try {
						while (((length = in.read(buffer)) != -1)) {
							fileOut.write(buffer, 0, length);
							sum += length;
							double sum2 = (sum / unit);
							int k = (int) sum2;
							if (k != lastlenth) {
								if (sure) {
									Message mes = new Message();
									mes.arg1 = (int) totalLenth; // 文件总大小
									mes.arg2 = k;
									mes.what = 12;
									handler.sendMessage(mes);// 下载中
								}

							}

							lastlenth = k;
						}
						fileOut.flush();

						if (file != null) {
							if (file.length() != totalLenth) {
								file.delete();
								return;
							} else {
								handler.sendEmptyMessage(11); // 提示下载完
							}
						}

					} catch (Exception e) {
						e.printStackTrace();

					} finally {
						if (in != null) {
							in.close();
						}

						if (conn != null) {
							conn.disconnect();
						}

						if (fileOut != null) {
							fileOut.close();
						}
					}

				}catch (Exception e) {
					
				}
			}
		}).start();

	}

}
