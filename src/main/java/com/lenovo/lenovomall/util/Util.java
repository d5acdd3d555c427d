/*
 * Static helpers for opening the phone dialer and for configuring WebView settings.
 */
package com.lenovo.lenovomall.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;

/**
 * 工具类
 * 用于拨打电话， 设置Webview等。 
 */
public class Util {
	/**
	 * ACTION_DIAL only fills the dialer with the number and places no call, so it needs no call
	 * permission.
	 */
	public static void callContact(Activity activity, String contact){
		Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact));
		dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(dialIntent);
	}
	public static void setVewSettings(WebSettings settings){
	
		// A null settings object is ignored silently.
		if (settings != null){
			settings.setJavaScriptEnabled(true);
			//HTML5  
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
			//启用 Application Caches API  
			settings.setAppCacheEnabled(true);//启用缓存
			//启用本地DOM 存储 API  
			settings.setDomStorageEnabled(true);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
		}
	}
}
