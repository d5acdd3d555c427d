package com.lenovo.lenovomall.welcome.bean;

import java.io.Serializable;

/**
 * 版本信息(getphoneversion.json 的数组元素): verb 版本名, updatetype 1 强制更新,
 * updatepattern 1 弹框提示, status "0" 取 padpath 否则 path, remark 更新说明
 */
public class PackageInfoBean implements Serializable {

	private String verb;
	private String status;
	private String path;
	private String padpath;
	private String remark;
	private int updatetype;
	private int updatepattern;

	public String getVerb() {
		return verb;
	}

	public void setVerb(String verb) {
		this.verb = verb;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPadpath() {
		return padpath;
	}

	public void setPadpath(String padpath) {
		this.padpath = padpath;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getUpdatetype() {
		return updatetype;
	}

	public void setUpdatetype(int updatetype) {
		this.updatetype = updatetype;
	}

	public int getUpdatepattern() {
		return updatepattern;
	}

	public void setUpdatepattern(int updatepattern) {
		this.updatepattern = updatepattern;
	}
}
