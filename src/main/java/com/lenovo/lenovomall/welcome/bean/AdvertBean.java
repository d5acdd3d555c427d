package com.lenovo.lenovomall.welcome.bean;

import java.io.Serializable;

/** 启动广告(guideurl): {"flag":true, "activityImageUrl":..., "activityUrl":...} */
public class AdvertBean implements Serializable {

	private boolean flag;
	private String activityImageUrl;
	private String activityUrl;

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getActivityImageUrl() {
		return activityImageUrl;
	}

	public void setActivityImageUrl(String activityImageUrl) {
		this.activityImageUrl = activityImageUrl;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}
}
