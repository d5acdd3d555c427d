package com.lenovo.lsf.upgrade.vo;

/** One update offered by the server: the APK url and its description (then the download folder). */
public class Update {
	private String url;
	private String desc;

	public String getDesc() {
		return desc;
	}

	public String getUrl() {
		return url;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
