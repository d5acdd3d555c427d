/*
 * Collects device and app properties for statistics, with per-SIM lookups for dual-SIM phones.
 * getDevice fills a Device from the model, OS and custom versions, MAC, a fixed app identity, this
 * context's package and version, up to two distinct IMEIs with phone types, and the serial number.
 * Most getters fall back through several sources (MultiSIMDeviceInfo, reflection on
 * TelephonyManager or system classes, then the plain API) and pass the result through
 * getNotNullString, so callers get an empty string instead of null.
 */
package com.lenovo.lsf.push.stat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lenovo.lsf.push.stat.vo.AppInfo;
import com.lenovo.lsf.push.stat.vo.Device;
import com.lenovo.lsf.push.stat.vo.DeviceID;
import com.lenovo.lsf.sdac.MultiSIMDeviceInfo;
import com.lenovo.lsf.sdac.ReflectUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * 获取设备属性，支持多卡
 */
public class DeviceDataImpl extends AbstractData implements IDeviceData {

	private static IDeviceData instance = null;

	private DeviceDataImpl() {
	}

	/**
	 * Lazily creates the single instance; the private constructor stops other code from making
	 * more.
	 */
	public static IDeviceData getInstance() {
		if (instance == null) {
			instance = new DeviceDataImpl();
		}
		return instance;
	}

	@Override
	public String getAppPackageName(Context context) {
		return "com.lenovo.lsf.device";
	}

	@Override
	public String getAppVerCode(Context context) {
		return "3880158";
	}

	@Override
	public String getAppVerName(Context context) {
		return "V4.0.1.7.0158.s";
	}

	@Override
	public String getCustomVersion() {
		// Tries the build_number key and then buildnumber in /etc/version.conf, and falls back to
		// Build.DISPLAY only when both give an empty string.
		String version = getVersion("build_number");
		if ("".equals(version)) {
			version = getVersion("buildnumber");
		}
		if ("".equals(version)) {
			version = Build.DISPLAY;
			
			// 找不到自定义版本时，获取到的版本名称可能含有空格，需要替换为下划线上报
			if (version != null) {
				version = version.replaceAll(" ", "_");
			}
		}
		
		return getNotNullString(version);
	}

	@Override
	public Device getDevice(Context context) {
		Device dev = new Device();

		dev.deviceModel = getDeviceModel(context);
		dev.setDeviceOSVer(getOSVersion());
		dev.setDeviceCustVer(getCustomVersion());
		dev.mac = getMAC(context);

		AppInfo info = new AppInfo();
		info.setPkgName(getAppPackageName(context));
		
		//当前app的相关信息
		info.setVerCode(getAppVerCode(context));
		info.setVerName(getAppVerName(context));
		
		dev.setAppInfo(info);

		//当前登录渠道的相关信息
		AppInfo channelInfo = new AppInfo();
		
		// Channel info comes from the package of the context passed in, unlike the fixed app
		// values above.
		channelInfo.setPkgName(getPackageName(context));
		channelInfo.setVerCode(getVerCode(context));
		channelInfo.setVerName(getVerName(context));
		dev.setChannelInfo(channelInfo);
		
		DeviceID dID;
		
		// gemini id 0
		String id1 = getIMEI(context, GEMINI_SIM_1);
		if (id1 != null && id1.length() != 0) {
			dID = new DeviceID();
			dID.setSim(GEMINI_SIM_1);
			dID.devStand = getPhoneType(context,GEMINI_SIM_1);
			dID.imei = id1;
			dev.deviceIDs.add(dID);
		}
		
		// gemini id 1
		String id2 = getIMEI(context, GEMINI_SIM_2);
		// The second slot is skipped when it gives the same ID as the first, as happens when both
		// lookups fall back to tm.getDeviceId(). An empty first ID never matches, so a lone second
		// ID is still added.
		if (id2 != null && id2.length() != 0 && !id1.equals(id2)) {
			dID = new DeviceID();
			dID.setSim(GEMINI_SIM_2);
			dID.devStand = getPhoneType(context,GEMINI_SIM_2);
			dID.imei = id2;
			dev.deviceIDs.add(dID);
		}
		
		dev.sn = getSN();
		
		return dev;
	}

	@Override
	public String getDeviceModel(Context context) {
		String deviceModel = Build.MODEL;
		if(deviceModel != null){
			deviceModel = deviceModel.replaceAll(" ", "_");
		}
		return getNotNullString(deviceModel);
	}

	@Override
	public String getIMEI(Context context, int subid) {
		// Tries MultiSIMDeviceInfo for the slot first, then a reflective getDeviceIdGemini(int) on
		// TelephonyManager whose failures are ignored, and finally the slot-less getDeviceId().
		String deviceId = MultiSIMDeviceInfo.getInstance(context).getDeviceId(subid);
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if(deviceId == null || deviceId.length() == 0){
			try {
				deviceId = (String)ReflectUtils.invoke(tm, "getDeviceIdGemini", new Class[]{int.class}, subid);
			} catch (Exception e) {
			}
		}
		
		return getNotNullString(deviceId == null || deviceId.length() == 0 ? tm.getDeviceId() : deviceId);
	}
	public String getIMSI(Context context, int subid) {
		// Follows the same chain as getIMEI with one more step. It tries a per-slot
		// getSubscriberId(int) by reflection, then getSubscriberIdGemini(int), then the slot-less
		// getSubscriberId, each only while the value is still null or empty.
		String imsi = MultiSIMDeviceInfo.getInstance(context).getSubscriberId(subid);
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if(imsi == null || imsi.length() == 0){
			try {
				imsi = (String)ReflectUtils.invoke(tm, "getSubscriberId", new Class[]{int.class}, subid);

			} catch (Exception e) {}
		}
		if(imsi == null || imsi.length() == 0){
			try {
				imsi = (String)ReflectUtils.invoke(tm, "getSubscriberIdGemini", new Class[]{int.class}, subid);
			} catch (Exception e) {}
		}
		if(imsi == null || imsi.length() == 0){
			try {
				imsi = tm.getSubscriberId();
			} catch (Exception e) {}
		}
		return getNotNullString(imsi);
	}

	@Override
	public String getMAC(Context context) {
		WifiManager wifiMgr = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

		return getNotNullString(wifiInfo.getMacAddress());
	}

	@Override
	public String getOSVersion() {
		return getNotNullString(Build.VERSION.RELEASE);
	}

	@Override
	public String getPackageName(Context context) {
		return context.getPackageName();
	}

	@Override
	public String getPhoneType(Context context, int subid) {
		String ret = "NONE";
		int phoneType = MultiSIMDeviceInfo.getInstance(context).getPhoneType(GEMINI_SIM_1);
		if(phoneType == 0){
			phoneType = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType();
		}
		// Maps 1 to GSM and 2 to CDMA; any other value leaves NONE.
		switch (phoneType) {
		case 1:
			ret = "GSM";
			break;
		case 2:
			ret = "CDMA";
		default:
			break;
		}
		return ret;
	}

	@SuppressLint("NewApi")
	private static String getSerialNumber() {
		String serial = null;

		try {
			@SuppressWarnings("rawtypes")
			Class c = Class.forName("android.os.SystemProperties");
			@SuppressWarnings("unchecked")
			Method get = c.getMethod("get", String.class);
			// Reads the ro.serialno property through SystemProperties.get by reflection; any
			// failure leaves an empty string.
			serial = (String) get.invoke(c, "ro.serialno");
		} catch (Exception localException) {
		}
		return getNotNullString(serial);
	}
	
	@Override
	public String getSN() {
		String sn = null;
		
		try {
			// Build.SERIAL is read by reflection, and only above SDK level 8. On older levels, on
			// errors, or when the value is empty, getSerialNumber supplies the result.
			if (Build.VERSION.SDK_INT > 8) {
				sn = (String) Build.class.getField("SERIAL").get(Build.class);
			}
		} catch (Exception e) {
		}
		
		String result = getNotNullString(sn == null || sn.length() == 0 ? getSerialNumber() : sn);
		
		return result;
	}

	@Override
	public String getVerCode(Context context) {
		String vcode = "";
		try {
			// Version code and name come from the PackageManager entry for this context's package.
			// A failed lookup gives an empty string, but versionName itself may be null.
			vcode = "" + context.getPackageManager().getPackageInfo(getPackageName(context), 16384).versionCode;
		} catch (Exception e) {
		}
		return vcode;
	}

	@Override
	public String getVerName(Context context) {
		String vname = "";
		try {
			vname = context.getPackageManager().getPackageInfo(getPackageName(context), 16384).versionName;
		} catch (Exception e) {
		}
		return vname;
	}
	
	// 对于可能会返回Null的变量，请使用该函数处理
	private static String getNotNullString(String string) {
		return string == null ? "" : string;
	}

	/**
	 * 从/etc/version.conf的内容中得到一些特殊的版本号
	 * @param verName 所要得到的版本号的关键词
	 * @return 返回关键词对应的版本号表述
	 */
	private String getVersion(String verName) {
		// Returns the text after the first comma on the first line that contains verName; for
		// example, build_number,ABC12 gives ABC12. A line with no comma is returned whole, because
		// indexOf gives -1 and the substring starts at 0. A missing file, an absent key or a read
		// error gives an empty string.
		File versionInfo = new File("/etc/version.conf");
		String info = "";
		if (versionInfo.exists()) {
			try {
				BufferedReader bufferReader = new BufferedReader(new FileReader("/etc/version.conf"), 1024);
				try {
					String cache;
					while (true) {
						cache = bufferReader.readLine();
						if (cache == null){
							return info;
						}
						if (cache.indexOf(verName) != -1){
							break;
						}
					}
					return cache.substring(cache.indexOf(',') + 1, cache.length());
				} finally {
					bufferReader.close();
				}
			} catch (IOException e) {
				Log.e("SDAC", "IO Exception when getting kernel version for Device Info screen", e);
			}
		}
		return info;
	}
	
}
