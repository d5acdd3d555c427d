package com.lenovo.lsf.common.device;

import android.telephony.TelephonyManager;
import android.content.Context;

/** MediaTek (Gemini) dual-SIM phones: TelephonyManager.getDeviceIdGemini(slot). */
public class MediatekDeviceInfo extends DeviceInfo {

	public MediatekDeviceInfo(Context context, DeviceInfo next) {
		super(context, next);
	}

	@Override
	protected String readIMEI(int sim) throws Exception {
		return (String) TelephonyManager.class.getMethod("getDeviceIdGemini", int.class).invoke(telephony(), sim);
	}
}
