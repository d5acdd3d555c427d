/*
 * Holds six plain strings for one app install record: a message identifier, the package, the
 * current and target versions, an error code and a result. The fields are public, so the getter
 * and setter pairs are not the only way in, and neither side checks or converts any value.
 */
package com.lenovo.lsf.push.stat.vo;

public class AppInstall {
	public String messageFBID;
	public String packageName;
	/**
	 * 当前版本
	 */
	public String currentVersion;
	/**
	 * 目标版本
	 */
	public String targetVersion;
	public String errorCode;
	public String result;
	
	public String getCurrentVersion() {
		return currentVersion;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public String getMessageFBID() {
		return messageFBID;
	}
	public String getPackageName() {
		return packageName;
	}
	public String getResult() {
		return result;
	}
	public String getTargetVersion() {
		return targetVersion;
	}
	/**
	 * Each setter stores the value as given, null included, and nothing ties currentVersion to
	 * targetVersion.
	 */
	public void setCurrentVersion(String currentVersion) {
		this.currentVersion = currentVersion;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public void setMessageFBID(String messageFBID) {
		this.messageFBID = messageFBID;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setTargetVersion(String targetVersion) {
		this.targetVersion = targetVersion;
	}
}
