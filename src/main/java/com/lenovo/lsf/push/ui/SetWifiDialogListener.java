package com.lenovo.lsf.push.ui;

import android.content.DialogInterface;

/** No-network warning, "set Wi-Fi". */
class SetWifiDialogListener implements DialogInterface.OnClickListener {
	private final DisplayActivity activity;

	SetWifiDialogListener(DisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		WifiSettings.open(activity);
	}
}
