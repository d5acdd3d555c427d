package com.lenovo.lsf.push.stat.vo;

import java.util.ArrayList;
import java.util.List;

/** The device as reported once to the push server. */
public class Device {
	public String deviceModel;
	public String mac;
	public String sn;
	public List<DeviceID> deviceIDs = new ArrayList<DeviceID>();
	private String deviceOSVer;
	private String deviceCustVer;
	private AppInfo appInfo;
	private AppInfo channelInfo;

	public AppInfo getAppInfo() {
		return appInfo;
	}

	public AppInfo getChannelInfo() {
		return channelInfo;
	}

	public String getDeviceCustVer() {
		return deviceCustVer;
	}

	public String getDeviceOSVer() {
		return deviceOSVer;
	}

	public void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
	}

	public void setChannelInfo(AppInfo channelInfo) {
		this.channelInfo = channelInfo;
	}

	public void setDeviceCustVer(String deviceCustVer) {
		this.deviceCustVer = deviceCustVer;
	}

	public void setDeviceOSVer(String deviceOSVer) {
		this.deviceOSVer = deviceOSVer;
	}
}
