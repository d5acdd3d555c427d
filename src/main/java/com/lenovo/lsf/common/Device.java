/*
 * Static helpers that report device, build and package properties, most of them by reading Build
 * fields or system services directly. The device identifier and its type are worked out separately
 * and each cached in its own static field for the life of the process. Each of the two first reads
 * a one-line "type=value" config file in another package's data directory. If that file is missing
 * or unreadable, each falls back to the IMEI, then to the serial number on matching manufacturers,
 * then to the Wi-Fi MAC address. Filling one cache never fills the other.
 */
package com.lenovo.lsf.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lenovo.lsf.common.device.DefaultDeviceInfo;
import com.lenovo.lsf.common.device.LeosDeviceInfo;
import com.lenovo.lsf.common.device.MediatekDeviceInfo;
import com.lenovo.lsf.common.device.MultiSIMDeviceInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Device get unique device info from here , include IMEI / SN / MAC
 * and other device hardware info, such as manufacture/model only need invoke
 * Build.
 */
public class Device {


	/**
	 * Cached result of getDeviceId. The fallback chain can yield null when every source is null,
	 * and the cache then stays null, so the next call tries the file and the sources again.
	 */
	private static String deviceID = null;

	/**
	 * Cached result of getDeviceidType. getDeviceidType2 never returns null, so once set this
	 * value never changes.
	 */
	private static String deviceType = null;

	public static String getAndroidId(Context context){
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * Returns the versionName of the named package, or "unknown" when that package is not
	 * installed or the lookup throws.
	 */
	public static String getAppstoreVersion(Context context){
		String version = "unknown";
		try{
			version = context.getPackageManager().getPackageInfo("com.lenovo.leos.appstore", 0).versionName;
		}catch(Exception e){}
		return version;
	}

	public static String getBrand(Context context){
		return Build.BRAND;
	}

	public static String getCategory(Context context){
		return "unknown";
	}

	public static String getDeviceId(Context context) {
		if (deviceID != null) {
			return deviceID;
		}

		BufferedReader bin = null;
		try {
			PackageManager pkgManger = context.getPackageManager();
			// Throws NameNotFoundException when the named package is absent, and the catch below
			// then takes the fallback chain.
			ApplicationInfo appInfo = pkgManger.getApplicationInfo("com.lenovo.lsf", PackageManager.GET_META_DATA);
			String deviceFilePath = appInfo.dataDir + "/files/device.cfg";

			File deviceFile = new File(deviceFilePath);
			if (!deviceFile.exists()) {
				//文件不存在时，默认生成imei
				deviceID = getDeviceId2(context);
				return deviceID;
			}

			bin = new BufferedReader(new FileReader(deviceFile));
			// Only the first line is read, as "type=value", so "imei=ABC123" yields "ABC123". An
			// empty file makes readLine return null, and a line without "=" leaves no strs[1].
			// Either case throws into the catch and takes the fallback.
			String deviceStr = bin.readLine();
			String[] strs = deviceStr.split("=");
			deviceID = strs[1];
		} catch (Exception e) {
			deviceID = getDeviceId2(context);
		} finally {
			if (bin != null) {
				try {
					bin.close();
				} catch (Exception e) {
				}
			}
		}

		return deviceID;
	}

	/**
	 * Picks an identifier in a fixed order: the IMEI, then the serial number, but only when the
	 * lowercased manufacturer contains the checked substring and the serial is neither null nor
	 * "unknown" in any case, then the Wi-Fi MAC, which may itself be null.
	 */
	private static String getDeviceId2(Context context) {
		String imsi = getIMEI(context);

		if (imsi == null) {
			String manufacture = Build.MANUFACTURER.toLowerCase();

			if (manufacture != null && manufacture.toLowerCase().indexOf("lenovo") >= 0) {
				imsi = getSerialNumber(context);
				if (imsi != null && !imsi.equalsIgnoreCase("unknown")) {
					return imsi;
				}
			}
			imsi = getMacAddr(context);
		}

		return imsi;
	}

	public static String getDeviceidType(Context context){
		if (deviceType != null) {
			return deviceType;
		}

		BufferedReader bin = null;
		try {
			PackageManager pkgManger = context.getPackageManager();
			ApplicationInfo appInfo = pkgManger.getApplicationInfo("com.lenovo.lsf", PackageManager.GET_META_DATA);
			String deviceFilePath = appInfo.dataDir + "/files/device.cfg";

			File deviceFile = new File(deviceFilePath);
			if (!deviceFile.exists()) {
				//文件不存在时，默认生成imei
				deviceType = getDeviceidType2(context);
				return deviceType;
			}

			bin = new BufferedReader(new FileReader(deviceFile));
			String deviceStr = bin.readLine();
			String[] strs = deviceStr.split("=");
			deviceType = strs[0];
		} catch (Exception e) {
			deviceType = getDeviceidType2(context);
		} finally {
			if (bin != null) {
				try {
					bin.close();
				} catch (Exception e) {
				}
			}
		}

		return deviceType;
	}

	/**
	 * Makes the same decision as getDeviceId2 but returns the label of the chosen source. It
	 * returns "mac" even when the MAC address is null.
	 */
	private static String getDeviceidType2(Context context) {
		String imsi = getIMEI(context);

		if (imsi != null) {
			return "imei";
		} else {
			String manufacture = Build.MANUFACTURER.toLowerCase();

			if (manufacture != null && manufacture.toLowerCase().indexOf("lenovo") >= 0) {
				imsi = getSerialNumber(context);
				if (imsi != null && !imsi.equalsIgnoreCase("unknown")) {
					return "sn";
				}
			}
			return "mac";
		}
	}

	public static String getFamily(Context context) {
		return "unknown";
	}

	public static String getFirmwareVersion(Context context){
		// Joins model, fingerprint and radio version with underscores.
		return Build.MODEL + "_" + Build.FINGERPRINT + "_" + Build.RADIO;
	}

	/**
	 * Builds a chain of four device-info objects, each constructed with the previous one, and asks
	 * the outermost for the IMEI of slot 0. A non-null result is uppercased and trimmed, and null
	 * is passed through.
	 */
	public static String getIMEI(Context context) {
		DefaultDeviceInfo defaultInfo = new DefaultDeviceInfo(context);
		LeosDeviceInfo leosInfo = new LeosDeviceInfo(context, defaultInfo);
		MediatekDeviceInfo mediatekInfo = new MediatekDeviceInfo(context, leosInfo);
		MultiSIMDeviceInfo infoobject = new MultiSIMDeviceInfo(context, mediatekInfo);
		String imei = infoobject.getIMEI(0);
		if (imei != null) {
			return imei.toUpperCase().trim();
		}
		return null;
	}

	public static String getLanguage(Context context){
		// Turns the locale's underscore form into a hyphen form, for example "en_US" into "en-US".
		return context.getResources().getConfiguration().locale.toString().replace('_', '-');
	}

	public static String getLeosApiLevel(Context context){
		return Build.DISPLAY;
	}

	/**
	 * Scans the whole file, so the last line that contains the tag wins. Without such a line, or
	 * when the file cannot be read, the default string is returned.
	 */
	public static String getLeosVersion(Context context){
		String tag = "operating";
		String str = null;
		String version = "unkown";

		BufferedReader reader;
		try {
			reader = new BufferedReader(new FileReader("/etc/version.conf"), 1024);

			String line;
			try {
				while ((line = reader.readLine()) != null) {
					if (line.indexOf(tag) != -1) {
						// When the line has no comma, indexOf gives -1, so the substring starts at
						// 0 and the whole line is kept.
						str = line.substring(line.indexOf(',') + 1,
								line.length());
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
		}
		if(str == null)
			return version;
		// Takes the first three characters after the first colon, so "os:5.0.1" gives "5.0". Only
		// IOException is caught, so a string with no colon or fewer than three characters after it
		// throws here.
		String[] strs = str.split(":");
		version = strs[1].substring(0, 3);
		return version;
	}

	public static String getMacAddr(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		if (info != null) {
			// Returns null only when there is no connection info; otherwise returns whatever
			// address the platform reports.
			return info.getMacAddress();
		} else {
			return null;
		}
	}

	public static String getManufacture(Context context){
		return Build.MANUFACTURER;
	}

	public static String getModel(Context context){
		return Build.MODEL;
	}

	public static String getOsApiLevel(Context context) {
		return Build.VERSION.RELEASE;
	}

	public static String getOsName(Context context){
		String osname = "Android";
		return osname;
	}

	public static String getOsSdkVersion(Context context) {
		String osver = Build.VERSION.SDK;
		return osver;
	}

	public static String getOsVersion(Context context){
		return Build.VERSION.RELEASE;
	}

	public static String getSerialNumber(Context context) {
		String serialNumber = null;
		try {
			// Build.SERIAL exists from API level 9 on, so older devices get null; any exception
			// also leaves null.
			if (Build.VERSION.SDK_INT > 8 && Build.SERIAL != null) {
				serialNumber = Build.SERIAL.trim();
			}
		} catch (Exception ex) {
		}
		return serialNumber;
	}

	public static String getSimOperator(Context context){
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSimOperator();
	}

	public static String getSource(Context context){
		String packageName = context.getPackageName();
		String version = "unknown";
		try{
			version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		}catch(Exception e){}
		// Produces text such as "android:<package>-1.2", with "unknown" as the version when the
		// lookup fails.
		return "android:"+packageName+"-"+version;
	}

	public static String getSubscriberId(Context context){
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSubscriberId();
	}
}
