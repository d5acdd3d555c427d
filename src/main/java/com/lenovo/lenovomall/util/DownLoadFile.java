/*
 * Downloads a file over HTTP GET to a fixed path on external storage, streaming it in 4 KB chunks
 * and posting progress and failure messages to a caller-supplied Handler. The progress bar's
 * maximum is set once from the response length, and after that every chunk sends the running byte
 * total.
 */
package com.lenovo.lenovomall.util;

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
	/**
	 * This does blocking network I/O, so it must run off the main thread. A response other than
	 * 200 writes nothing and sends no message.
	 */
	public void download(String path, Handler handler, ProgressBar progressbar){
		FileOutputStream fos = null;
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setRequestMethod("GET");
			conn.connect();
			if(conn.getResponseCode() == 200){
				progressbar.setMax(conn.getContentLength());
				InputStream inputStream = conn.getInputStream();
				File sdFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), Global.PATH);
				if(!sdFile.exists()){
					sdFile.mkdirs();
				}
				// Resolves to the external storage root plus "/lenovo/mall/lenovomall.apk".
				// Because the stream opens without append, an existing file is overwritten from
				// the start.
				File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), Global.PATH + Global.APKNAME);
				if(!file.exists()){
					file.createNewFile();
				}
				fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024 * 4];
				int len = 0;
				int total = 0;
				while((len = inputStream.read(buffer)) != -1){
					fos.write(buffer, 0, len);
					fos.flush();
					total += len;
					Message msg = Message.obtain();
					msg.what = Global.DOWN_LOAD_SUCESS;
					// This is the running total as an Integer, for example 4096 and then 8192 when
					// reads fill the buffer. It uses the same byte units as the bar's maximum.
					msg.obj = total;
					handler.sendMessage(msg);
				}
				fos.flush();
				fos.close();
				
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Message msg = Message.obtain();
			msg.what = Global.DOWN_LOAD_FAIL;
			handler.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
			Message msg = Message.obtain();
			msg.what = Global.DOWN_LOAD_FAIL;
			handler.sendMessage(msg);
		}finally{
			if (fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
