/*
 * Serializable holder for one patch entry. It carries an APK version string, a string flag for
 * whether a patch exists, and a link, each with a plain getter and setter.
 */
package com.lenovo.lenovomall.welcome.bean;

import java.io.Serializable;

public class PatchBean implements Serializable {

	private static final long serialVersionUID = -1611886896546332393L;
	private String apkversion;
	private String existpatch;
	private String link;
	
	public String getApkversion() {
		return apkversion;
	}
	public void setApkversion(String apkversion) {
		this.apkversion = apkversion;
	}
	
	public String getExistpatch() {
		return existpatch;
	}
	public void setExistpatch(String existpatch) {
		this.existpatch = existpatch;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
}
