package com.lenovo.lsf.push.stat.vo;

/** Package, version code and version name of an app. */
public class AppInfo {
	private String pkgName;
	private String verCode;
	private String verName;

	public String getPkgName() {
		return pkgName;
	}

	public String getVerCode() {
		return verCode;
	}

	public String getVerName() {
		return verName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public void setVerCode(String verCode) {
		this.verCode = verCode;
	}

	public void setVerName(String verName) {
		this.verName = verName;
	}
}
