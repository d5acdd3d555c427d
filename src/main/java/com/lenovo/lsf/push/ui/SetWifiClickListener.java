package com.lenovo.lsf.push.ui;

import android.content.DialogInterface;

/** Mobile-network warning, "set Wi-Fi". */
class SetWifiClickListener implements DialogInterface.OnClickListener {
	private final DisplayActivity activity;

	SetWifiClickListener(DisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		WifiSettings.open(activity);
	}
}
