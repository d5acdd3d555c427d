package com.lenovo.lenovomall.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 统计模块用的网络类型：-1 没有网络，1 WIFI，2 手机网络 wap，3 手机网络 net
 */
public class NetStatus {
	public static final int NO_NETWORK = -1;
	public static final int WIFI = 1;
	public static final int CMWAP = 2;
	public static final int CMNET = 3;

	public static int getAPNType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return NO_NETWORK;
		if (info.getType() == ConnectivityManager.TYPE_WIFI)
			return WIFI;
		String extra = info.getExtraInfo();
		if (extra != null && extra.toLowerCase().endsWith("wap"))
			return CMWAP;
		return CMNET;
	}
}
