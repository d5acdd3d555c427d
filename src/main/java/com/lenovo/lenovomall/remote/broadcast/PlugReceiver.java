/*
 * Broadcast receiver whose onReceive body is empty, so every broadcast delivered to it is ignored.
 */
package com.lenovo.lenovomall.remote.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 插件广播接收器
 */
public class PlugReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
