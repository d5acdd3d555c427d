/*
 * Records device and app details in the default "data" preferences store through the static
 * SharePre helper, and separately stores an IP address there. The constructor builds the
 * NSNumberUtil that supplies every saved value, so an instance must be constructed before either
 * save method runs.
 */
package com.lenovo.lenovomall.sharedpreference;

import android.content.Context;

import com.lenovo.lenovomall.util.NSNumberUtil;

public class BaseInfoModel {
	public String uniqueCode;//设备号
	public String version;//版本号
	public String channel;//下载渠道
	public String models;//手机型号
	public String systems;//系统类型
	public String screenSize;//屏幕尺寸
	public String internet;//网络类型
	public String operators;//运营商
	public String returnCount;
	public String webSite;


	/**
	 * Static, so each construction replaces the helper used by every instance of this class.
	 */
	private static NSNumberUtil nsNumberUtil; 

	public BaseInfoModel(Context context){
		nsNumberUtil=new NSNumberUtil(context);
	}

	public void saveInfo(Context context){
		// Passing null selects the "data" store; the static editor opened here is what every
		// writeData call below writes into.
		SharePre.openWriteSharePre(context, null);
		SharePre.writeData("uniqueCode",nsNumberUtil.getUniqueCode(context));//设备id
		// The count comes back as a number and is stored as text, like every other value in this
		// store.
		SharePre.writeData("returnCount",String.valueOf(nsNumberUtil.returnCount(context)));//次数
		SharePre.writeData("version",nsNumberUtil.getVersion(context));//版本号
		SharePre.writeData("channel",nsNumberUtil.getChannel(context));//下载渠道
		SharePre.writeData("models",nsNumberUtil.getMobileType());//手机型号
		SharePre.writeData("systems", nsNumberUtil.getMobileSystem());//系统类型
		SharePre.writeData("screenSize", nsNumberUtil.getScreenSize(context));//手机分辨率
		SharePre.writeData("operators", nsNumberUtil.getOperators());//运营商
		// A fixed value, not read from the device.
		SharePre.writeData("type","android");//系统类型
		// Commits all the writes above in one step; nothing is stored if this call is skipped.
		SharePre.closeSharePre();
	}
	
	//存储ip地址
	public void saveIpAddress(Context context, String ipAddress){
		SharePre.openWriteSharePre(context, null);
		SharePre.writeData("ipAddress",ipAddress);
		SharePre.closeSharePre();
	}
	
}
