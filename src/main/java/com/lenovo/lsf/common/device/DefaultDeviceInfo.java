package com.lenovo.lsf.common.device;

import android.content.Context;

/** The IMEI of the phone as TelephonyManager gives it (one slot). */
public class DefaultDeviceInfo extends DeviceInfo {

	public DefaultDeviceInfo(Context context) {
		super(context, null);
	}

	@Override
	protected String readIMEI(int sim) {
		return sim == 0 ? telephony().getDeviceId() : null;
	}
}
