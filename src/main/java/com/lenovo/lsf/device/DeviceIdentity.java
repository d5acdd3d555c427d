package com.lenovo.lsf.device;

import android.content.Context;

import com.lenovo.lsf.common.Device;

/** Device id and its type, as common.Device works them out. */
public class DeviceIdentity {

	public static String getDeviceIdType(Context context) {
		return Device.getDeviceidType(context);
	}

	public static String getDeviceId(Context context) {
		return Device.getDeviceId(context);
	}
}
