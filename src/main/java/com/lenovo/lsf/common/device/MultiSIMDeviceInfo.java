package com.lenovo.lsf.common.device;

import android.telephony.TelephonyManager;
import android.content.Context;

/** Android's own multi-SIM call (API 23): TelephonyManager.getDeviceId(slot). */
public class MultiSIMDeviceInfo extends DeviceInfo {

	public MultiSIMDeviceInfo(Context context, DeviceInfo next) {
		super(context, next);
	}

	@Override
	protected String readIMEI(int sim) throws Exception {
		return (String) TelephonyManager.class.getMethod("getDeviceId", int.class).invoke(telephony(), sim);
	}
}
