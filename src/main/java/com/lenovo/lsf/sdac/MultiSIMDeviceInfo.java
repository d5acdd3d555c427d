package com.lenovo.lsf.sdac;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;

/**
 * Per-SIM telephony data through the multi-SIM calls a phone may have (Android's slot calls,
 * MediaTek's *Gemini calls). null, "" or 0 means unknown: callers then use TelephonyManager.
 */
public class MultiSIMDeviceInfo {

	private static MultiSIMDeviceInfo instance;

	private final TelephonyManager tm;

	private MultiSIMDeviceInfo(Context context) {
		tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static synchronized MultiSIMDeviceInfo getInstance(Context context) {
		if (instance == null) {
			instance = new MultiSIMDeviceInfo(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	private Object call(String name, String geminiName, int sim) {
		Object value = ReflectUtils.invoke(tm, name, new Class[] { int.class }, sim);
		if (value == null || "".equals(value)) {
			value = ReflectUtils.invoke(tm, geminiName, new Class[] { int.class }, sim);
		}
		return value;
	}

	private String string(String name, String geminiName, int sim) {
		Object value = call(name, geminiName, sim);
		return value instanceof String ? (String) value : null;
	}

	private int integer(String name, String geminiName, int sim) {
		Object value = call(name, geminiName, sim);
		return value instanceof Integer ? ((Integer) value).intValue() : 0;
	}

	public String getDeviceId(int sim) {
		return string("getDeviceId", "getDeviceIdGemini", sim);
	}

	public String getSubscriberId(int sim) {
		return string("getSubscriberIdForSlot", "getSubscriberIdGemini", sim);
	}

	public String getSimOperator(int sim) {
		return string("getSimOperatorNumericForPhone", "getSimOperatorGemini", sim);
	}

	public String getNetworkOperator(int sim) {
		return string("getNetworkOperatorForPhone", "getNetworkOperatorGemini", sim);
	}

	public int getPhoneType(int sim) {
		return integer("getCurrentPhoneTypeForSlot", "getPhoneTypeGemini", sim);
	}

	public int getSimState(int sim) {
		return integer("getSimState", "getSimStateGemini", sim);
	}

	public CellLocation getCellLocation(int sim) {
		Object value = ReflectUtils.invoke(tm, "getCellLocationGemini", new Class[] { int.class }, sim);
		return value instanceof CellLocation ? (CellLocation) value : null;
	}

	public String getSmsCenter() {
		Object value = ReflectUtils.invokeClass("android.telephony.SmsManager", "getDefault", new Class[0]);
		if (value != null) {
			value = ReflectUtils.invoke(value, "getSmscAddress", new Class[0]);
		}
		return value instanceof String ? (String) value : null;
	}
}
