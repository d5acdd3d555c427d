/*
 * Downloads a URL with a blocking GET on the calling thread into a fixed file under external
 * storage, reporting progress to a Handler. Progress messages carry what 3 and the running byte
 * count as obj; a malformed URL or any I/O error sends what 4. A non-200 response ends the method
 * with no message at all.
 */
package com.lenovo.lenovomall.common.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownLoadFile {

	public void download(String urlPath,Handler handler,ProgressBar pb) {
		FileOutputStream fileOutput = null;
		InputStream in = null;
		int totalSize;// 文件总大小

		try {
			URL url = new URL(urlPath);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept-Encoding", "UTF-8");
			conn.connect();
			if (conn.getResponseCode() == 200) {
				/* 获取response返回协议头的内容 */
				conn.getHeaderFields();
				totalSize = conn.getContentLength();
				// The bar's maximum is the byte length, so the running byte counts sent as
				// progress line up with it.
				pb.setMax(totalSize);
				
				// 获取url路径的内容
				in = conn.getInputStream();
				
				File fileDir = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath(), "/lenovo/mall/");
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				File apkFile = new File(
						Environment.getExternalStorageDirectory()
								.getAbsolutePath(), "/lenovo/mall/lenovomall.apk");

				if (!apkFile.exists()) {

					apkFile.createNewFile();
				}
				// FileOutputStream truncates, so an earlier file at this path is overwritten
				// rather than appended to.
				fileOutput = new FileOutputStream(apkFile);
				
				// 缓存，一次写多少字节
				byte buf[] = new byte[4096];
				// 已下载文件的总大小
				int num_total = 0;
				int len;
				while ((len = in.read(buf)) != -1) {
					fileOutput.write(buf, 0, len);
					fileOutput.flush();
					// One message per read: for a 10000-byte body read in full 4096-byte chunks,
					// the counts sent are 4096, 8192 and 10000.
					num_total += len;
					Message msg=Message.obtain();
					msg.what=3;
					msg.obj=num_total;
					handler.sendMessage(msg);
				}
				
				fileOutput.flush();
				fileOutput.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Message msg=Message.obtain();
			msg.what=4;
			handler.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
			Message msg=Message.obtain();
			msg.what=4;
			handler.sendMessage(msg);
		} finally {
			if (fileOutput!=null) {
				try {
					fileOutput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}

	}

}
