package com.lenovo.lsf.common.device;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * One way of reading a SIM slot's IMEI. Each way asks its own source and, when that gives
 * nothing, the way it wraps.
 */
public abstract class DeviceInfo {

	protected final Context context;
	private final DeviceInfo next;

	protected DeviceInfo(Context context, DeviceInfo next) {
		this.context = context;
		this.next = next;
	}

	public String getIMEI(int sim) {
		String imei = null;
		try {
			imei = readIMEI(sim);
		} catch (Throwable e) {
			imei = null;
		}
		if ((imei == null || imei.length() == 0) && next != null) {
			return next.getIMEI(sim);
		}
		return imei;
	}

	protected abstract String readIMEI(int sim) throws Exception;

	protected TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
