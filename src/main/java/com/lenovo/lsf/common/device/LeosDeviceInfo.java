package com.lenovo.lsf.common.device;

import android.content.Context;

/** Lenovo (LeOS, Qualcomm multi-SIM) phones: MSimTelephonyManager.getDeviceId(slot). */
public class LeosDeviceInfo extends DeviceInfo {

	public LeosDeviceInfo(Context context, DeviceInfo next) {
		super(context, next);
	}

	@Override
	protected String readIMEI(int sim) throws Exception {
		Class<?> c = Class.forName("android.telephony.MSimTelephonyManager");
		Object manager = c.getMethod("getDefault").invoke(null);
		return (String) c.getMethod("getDeviceId", int.class).invoke(manager, sim);
	}
}
