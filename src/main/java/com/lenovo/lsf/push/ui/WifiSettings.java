package com.lenovo.lsf.push.ui;

import android.content.Intent;
import android.provider.Settings;

/** Opens the Wi-Fi settings and closes the message screen. */
class WifiSettings {
	static void open(DisplayActivity activity) {
		Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		activity.finish();
	}
}
