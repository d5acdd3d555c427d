/*
 * Collects device, app and network facts for reporting: manifest meta-data values, the telephony
 * device id, app version, brand and model, OS release, screen size, carrier name, network class,
 * and a stored count of return visits. Each meta-data getter looks up this package's
 * ApplicationInfo with GET_META_DATA, reads one key, and returns a fallback when the lookup throws
 * NameNotFoundException. NetworkType classifies the active connection and hands mobile links to
 * NGNet for the subtype; getNetType turns the resulting code into a label. returnCount is the only
 * method with side effects, reading and rewriting its own SharedPreferences file on each call.
 */
package com.lenovo.lenovomall.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 联麦数据
 */
public class NSNumberUtil {
	/**
	 * Codes returned by NetworkType: 0 means no connection or an unrecognized mobile subtype, 2 to
	 * 4 match the mobile generation, and 5 is Wi-Fi.
	 */
	public static final int TYPE_CT_WAP_0 = 0;
	public static final int TYPE_CT_WAP_2G = 2;
	public static final int TYPE_CT_WAP_3G = 3;
	public static final int TYPE_CT_WAP_4G = 4;
	public static final int TYPE_WIFI = 5;
	/**
	 * Set once in the constructor and read only by getOperators; getUniqueCode fetches its own
	 * manager from the Context it is given.
	 */
	private TelephonyManager telephonyManager;

	public NSNumberUtil(Context ctx) {
		telephonyManager = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 联媒监测参数
	 * 
	 * 获取website 返回结果
	 * 
	 * @param context
	 * @return int
	 */
	public int getWebSite(Context context) {
		// Stays 0 when the package lookup fails, and getInt also yields 0 when the "website" key
		// is absent.
		int webSite = 0;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			webSite = appInfo.metaData.getInt("website");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return webSite;
	}

	/**
	 * 联媒监测参数
	 * 
	 * 获取appurl 返回结果
	 * 
	 * @param context
	 * @return String
	 */
	public String getUrl(Context context) {
		// Stays null when the lookup fails or the "appurl" key is absent; getlinkUrl and
		// getChannel follow the same pattern for their keys.
		String appUrl = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			appUrl = appInfo.metaData.getString("appurl");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appUrl;
	}

	/**
	 * 联媒监测参数
	 * 
	 * 获取linkurl 返回结果
	 * 
	 * @param context
	 * @return String
	 */
	public String getlinkUrl(Context context) {
		String linkUrl = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			linkUrl = appInfo.metaData.getString("linkurl");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return linkUrl;
	}

	/**
	 * 联媒监测参数
	 * 
	 * 获取periodtime 返回结果
	 * 
	 * @param context
	 * @return int
	 */
	public int getPeriodtime(Context context) {

		// Returns 5 when the manifest lacks "periodtime" but 0 when the package lookup itself
		// fails, so the two fallbacks differ.
		int periodTime = 0;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			periodTime = appInfo.metaData.getInt("periodtime", 5);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return periodTime;
	}



	public boolean getLogFlag(Context ctx) {
		// Stays true both when the key is missing and when the lookup fails.
		boolean logflag = true;
		try {
			ApplicationInfo appInfo = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			logflag = appInfo.metaData.getBoolean("logflag", true);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return logflag;
	}

	/**
	 * 获取唯一编码
	 * 
	 * @param context
	 * @return
	 */
	public String getUniqueCode(Context context) {
		TelephonyManager TelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		String szImei = TelephonyMgr.getDeviceId();
	
		return szImei;
	}

	/**
	 * 返回第几次返回 >=1
	 * @param context
	 * @return
	 */
	public int returnCount(Context context) {
		// The first call ever returns 0. Later calls return the stored count, raised by one when
		// more than 12 hours have passed since the previous call.
		int count = 0;
		SharedPreferences shPreferences = context.getSharedPreferences(
				"returnCountData", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shPreferences.edit();
		long lastTime = shPreferences.getLong("LastTime", 0);
		int firstCount = shPreferences.getInt("firstCount", 0);
		int returnCount = shPreferences.getInt("returnCount", 0);
		// LastTime is overwritten on every call, so the gap is measured from the previous call,
		// not from the first launch. For example, calls at hours 0, 13, 14 and 27 return 0, 1, 1
		// and 2.
		editor.putLong("LastTime", getTime());
		// firstCount is written as 1 at the end of every call, so this branch runs only while no
		// earlier call has committed.
		if (firstCount == 0) {
			count = 0;
			editor.putInt("returnCount", 0);
			editor.putLong("appFirstTime",getTime());
		}else {
			// 3600*12*1000 is 43,200,000 ms, that is 12 hours; a gap of exactly 12 hours does not
			// count.
			if (getTime() - lastTime > 3600*12*1000L) {
				MyLog.e("", "count = "+(returnCount+1));
				count = returnCount+1;
				editor.putInt("returnCount", returnCount+1);
			}else {
				MyLog.e("", "count = "+(returnCount));
				count = returnCount;
				editor.putInt("returnCount", returnCount);
			}
		}
		editor.putInt("firstCount", 1);
		// commit writes synchronously, so the new values are stored before the count is returned.
		editor.commit();
		return count;
	}
	/**
	 * 获取系统当前时间
	 * 
	 * @return
	 */
	public long getTime() {
		return System.currentTimeMillis();
	}
	/**
	 * 获得APP的当前版本号
	 * 
	 * @param context
	 * @return if exception return null
	 */
	public String getVersion(Context context) {
		// Catches any Exception, so a failed lookup yields null instead of throwing.
		String version = null;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			version = info.versionName;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	/**
	 * 获取渠道号
	 * 
	 * @param context
	 * @return String
	 */
	public String getChannel(Context context) {
		String channel = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			channel = appInfo.metaData.getString("channel");

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channel;
	}

	/**
	 * 获取手机厂商+型号
	 * 
	 * @return String
	 */
	public String getMobileType() {
		// Joins brand and model with "!", so brand X and model Y give "X!Y".
		String moblieType = Build.BRAND + "!" + Build.MODEL;

		return moblieType;
	}

	/**
	 * 获取手机操作系统
	 * 
	 * @return String
	 */
	public String getMobileSystem() {
		String mobileSystem = Build.VERSION.RELEASE;

		return mobileSystem;
	}

	/**
	 * 获取屏幕分辨率
	 * 
	 * @param context
	 * @return
	 */
	public String getScreenSize(Context context) {
		// 获得手机分辨率
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// Pixel width and height joined by "*", as in "1080*1920". The context must be an Activity
		// because of the cast above, or a ClassCastException is thrown.
		String density = dm.widthPixels + "*" + dm.heightPixels;

		return density;
	}

	/**
	 * 获取运营商名称
	 * 
	 * @return
	 */
	public String getOperators() {
		// Stays null when the subscriber id is unavailable or starts with none of the listed
		// prefixes.
		String ProvidersName = null;
		// 返回唯一的用户ID;就是这张卡的编号神马的
		String IMSI = telephonyManager.getSubscriberId();
		// IMSI号前面3位460是国家，紧接着后面2位00 02是中国移动，01是中国联通，03是中国电信。
		if (IMSI != null) {
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
				ProvidersName = "中国移动";
			} else if (IMSI.startsWith("46001")) {
				ProvidersName = "中国联通";
			} else if (IMSI.startsWith("46003")) {
				ProvidersName = "中国电信";
			}
		}
		return ProvidersName;
	}

	/**
	 * 返回网络类型
	 * 
	 * @param context
	 * @return
	 */
	public int NetworkType(Context context) {
		// Kept at 0 when there is no active network or the connection is neither Wi-Fi nor mobile.
		int type = TYPE_CT_WAP_0;
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (null != networkInfo) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				type = TYPE_WIFI;
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				// NGNet only returns 0, 2, 3 or 4, so the branch taken below returns that same
				// value.
				int net = NGNet(networkInfo);
				if (net == TYPE_CT_WAP_0) {
					return TYPE_CT_WAP_0;
				} else if (net == TYPE_CT_WAP_2G) {
					return TYPE_CT_WAP_2G;
				} else if (net == TYPE_CT_WAP_3G) {
					return TYPE_CT_WAP_3G;
				} else if (net == TYPE_CT_WAP_4G) {
					return TYPE_CT_WAP_4G;
				}
			}
		}
		return type;
	}

	/**
	 * 返回网络信息
	 * 
	 * @param networkInfo
	 * @return
	 */
	public int NGNet(NetworkInfo networkInfo) {
		// Each case logs its class through MyLog and sets a generation code. Any subtype not
		// listed falls to the default and yields 0, the same code as no connection.
		int type = TYPE_CT_WAP_0;
		int subType = networkInfo.getSubtype();
		switch (subType) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			MyLog.e("", "NETWORK_CLASS_2_G");
			type = TYPE_CT_WAP_2G;
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			MyLog.e("", "NETWORK_CLASS_2_G");
			type = TYPE_CT_WAP_2G;
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			MyLog.e("", "NETWORK_CLASS_2_G");
			type = TYPE_CT_WAP_2G;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			MyLog.e("", "NETWORK_CLASS_3_G");
			type = TYPE_CT_WAP_3G;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			MyLog.e("", "NETWORK_CLASS_3_G");
			type = TYPE_CT_WAP_3G;
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			MyLog.e("", "NETWORK_CLASS_2_G");
			type = TYPE_CT_WAP_2G;
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			MyLog.e("", "NETWORK_CLASS_3_G");
			type = TYPE_CT_WAP_3G;
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			MyLog.e("", "NETWORK_CLASS_3_G");
			type = TYPE_CT_WAP_3G;
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			MyLog.e("", "NETWORK_CLASS_3_G");
			type = TYPE_CT_WAP_3G;
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			MyLog.e("", "NETWORK_CLASS_3_G");
			type = TYPE_CT_WAP_3G;
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			MyLog.e("", "NETWORK_CLASS_2_G");
			type = TYPE_CT_WAP_2G;
			break;
		// 12/13/14/15: EVDO_B, LTE, EHRPD, HSPAP
		case 12:
			MyLog.e("", "NETWORK_CLASS_3_G");
			type = TYPE_CT_WAP_3G;
			break;
		case 13:
			MyLog.e("", "NETWORK_CLASS_4_G");
			type = TYPE_CT_WAP_4G;
			break;
		case 14:
			MyLog.e("", "NETWORK_CLASS_3_G");
			type = TYPE_CT_WAP_3G;
			break;
		case 15:
			MyLog.e("", "NETWORK_CLASS_3_G");
			type = TYPE_CT_WAP_3G;
			break;
		default:
			MyLog.e("", "NETWORK_CLASS_UNKNOWN");
			type = TYPE_CT_WAP_0;
			break;
		}
		return type;
	}

	/**
	 * 返回网络模式
	 * 
	 * @param context
	 * @return
	 */
	public String getNetType(Context context) {
		String str = "WIFI";
		// Because an unrecognized mobile subtype shares code 0 with no connection, such a link is
		// labelled "NO NET".
		switch (NetworkType(context)) {
		case TYPE_CT_WAP_0:
			str = "NO NET";
			break;
		case TYPE_CT_WAP_2G:
			str = "2G";
			break;
		case TYPE_CT_WAP_3G:
			str = "3G";
			break;
		case TYPE_CT_WAP_4G:
			str = "4G";
			break;
		case TYPE_WIFI:
			str = "WIFI";
			break;
		default:
			str = "UNKNOWN";
			MyLog.e("", "default...................");
		}
		return str;
	}
}
