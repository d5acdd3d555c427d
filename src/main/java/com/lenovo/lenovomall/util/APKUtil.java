/*
 * Downloads an APK over HTTP GET into external storage, then hands the saved file to the system
 * package installer. Download streams the response body to <external storage>/<name><type> and
 * reports back through the caller's Handler. After each chunk it sends a message with what 3
 * carrying the running byte total, and it sends what 4 on a malformed URL or an I/O failure.
 * InstallApk rebuilds the same path from the same name and type, so it is called with the values
 * given to Download once the file is complete.
 */
package com.lenovo.lenovomall.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

public class APKUtil {
	//DOWNLOAD METHOD
	public static void Download(String apkPath,String apkFileName,
			    String apkFileType,Handler mHandler,ProgressBar mProgress) { 
				    int length = 0; 
				    HttpURLConnection conn = null; 
				    InputStream is = null; 
				    FileOutputStream fs = null; 
				    try { 
				      URL url = new URL(apkPath); 
				      conn = (HttpURLConnection) url.openConnection(); // RECEIVE DATA BY GET METHOD
				      conn.setDoInput(true); 
				      conn.setRequestMethod("GET"); 
				      conn.connect();
				      // Only a 200 response is written; any other code returns without writing a
				      // file or sending a message.
				      int rescode = conn.getResponseCode();
				      if(rescode==HttpURLConnection.HTTP_OK)
				      {
				    	  // The bar's maximum is the declared body length in bytes, the same unit
				    	  // as the totals sent in the what 3 messages.
				    	  int all_length = conn.getContentLength();
					      mProgress.setMax(all_length);
					      is = conn.getInputStream(); 
					      File file_apk_filefolder = new File(
					    		  Environment.getExternalStorageDirectory().getAbsolutePath(),
					    		  apkFileName);
					      if (!file_apk_filefolder.exists())
					    	  file_apk_filefolder.mkdirs();
					      
					      //SDCARD/<DIR><FILE>
					      File file_apk = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
		    		    			apkFileName+apkFileType); 
					    
		    		    if (!file_apk.exists()) 
		    		    { 
		    		      file_apk.createNewFile(); 
		    		    }  
		    		    fs = new FileOutputStream(file_apk);
		    		    byte[] b = new byte[1024*4];
		    		    int num_total = 0; 
		    		    // read returns -1 at end of stream; with a 10000-byte body and full
		    		    // 4096-byte reads, the totals sent are 4096, 8192 and 10000.
		    		    while ((length = is.read(b)) != -1) {  
		    		      fs.write(b, 0, length); 
		    		      fs.flush();
		    		      num_total += length;//HAVE DOWNLOAD LENGTH
		    		      //MESSAGE TO HANDLER
		    		      Message msg = Message.obtain();
		    		      msg.what = 3;
		    		      msg.obj = num_total;
		    		      mHandler.sendMessage(msg);
		    		    } 
		    		    fs.flush();
		    		    fs.close();
				      }
				    } catch (MalformedURLException e) {
				      e.printStackTrace(); 
				    	//DOWN FAIL
				    	  Message msg = Message.obtain();
			    		  msg.what = 4;
			    		  mHandler.sendMessage(msg);
				    } catch (IOException e) {
				      e.printStackTrace(); 
				    	//DOWN FAIL
				    	  Message msg = Message.obtain();
			    		  msg.what = 4;
			    		  mHandler.sendMessage(msg);
				    } finally { 
				      try { 
				        if (fs != null) 
				          fs.close(); 
				      } catch (IOException e) { 
				        e.printStackTrace(); 
				      } 
				    } 
				  }
					
  //INSTALL METHOD
  public static void InstallApk(Context context,String apkFileName,
		  String apkFileType)
  {
	  File file = new File(
    		  Environment.getExternalStorageDirectory().getAbsolutePath(),
    		  apkFileName + apkFileType);
	    // If the file is missing, the method returns without starting any activity.
	    if (!file.exists())
	      return;
    	Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The package-archive MIME type lets the system route the file to the installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
  }
}
