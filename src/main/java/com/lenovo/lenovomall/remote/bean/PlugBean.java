/*
 * Holds a list of plugin descriptors. Each descriptor stores its key, ID, package, download path,
 * validity flag, verb, update settings, name, remark and an extra value, all as strings with
 * public fields and plain getters and setters.
 */
package com.lenovo.lenovomall.remote.bean;

import java.util.List;

/**
 * 插件相关类
 */
public class PlugBean {
	// plugKey:	插件类型
	// apkId:	插件ID
	// appPackage:	包名
	// downloadPath:	下载地址
	// isValid:	有效标识
	// updatePattern:	更新标识
	// verb:	动作
	// updateType:	更新类型
	// other:	其他
	// plugInName	插件名称
	// remark:	备注

	//插件列表
	public List<PluginInof> pluginList;

	public List<PluginInof> getPluginList() {
		return pluginList;
	}
	/**
	 * The list reference is stored as given, so later changes made through the caller's list also
	 * show here.
	 */
	public void setPluginList(List<PluginInof> pluginList) {
		this.pluginList = pluginList;
	}

	/**
	 * Every field, including the validity flag, is a String. Any check on these values must
	 * compare text rather than booleans or numbers.
	 */
	public static class PluginInof {
		// 插件类型    分享  微信登录    等等
		public String plugKey;
		// 插件ID
		public String apkId;
		// 包名
		public String appPackage;
		// 下载地址
		public String downloadPath;
		// 是否有效
		public String isValid;
		// 动作
		public String verb;
		// 更新类型
		public String updateType;
		// 备注
		public String remark;
		// 插件名称
		public String plugInName;
		/**
		 * This field, starting with a capital letter, is read and written through getOther and
		 * setOther.
		 */
		public String Other;
		// 更新标识
		public String updatePattern;

		public String getPlugKey() {
			return plugKey;
		}
		public void setPlugKey(String plugKey) {
			this.plugKey = plugKey;
		}
		public String getApkId() {
			return apkId;
		}
		public void setApkId(String apkId) {
			this.apkId = apkId;
		}
		public String getAppPackage() {
			return appPackage;
		}
		public void setAppPackage(String appPackage) {
			this.appPackage = appPackage;
		}
		public String getDownloadPath() {
			return downloadPath;
		}
		public void setDownloadPath(String downloadPath) {
			this.downloadPath = downloadPath;
		}
		public String getIsValid() {
			return isValid;
		}
		public void setIsValid(String isValid) {
			this.isValid = isValid;
		}
		public String getUpdatePattern() {
			return updatePattern;
		}
		public void setUpdatePattern(String updatePattern) {
			this.updatePattern = updatePattern;
		}
		public String getVerb() {
			return verb;
		}
		public void setVerb(String verb) {
			this.verb = verb;
		}
		public String getUpdateType() {
			return updateType;
		}
		public void setUpdateType(String updateType) {
			this.updateType = updateType;
		}
		public String getRemark() {
			return remark;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
		public String getPlugInName() {
			return plugInName;
		}
		public void setPlugInName(String plugInName) {
			this.plugInName = plugInName;
		}
		public String getOther() {
			return Other;
		}
		public void setOther(String other) {
			Other = other;
		}
	}
}
