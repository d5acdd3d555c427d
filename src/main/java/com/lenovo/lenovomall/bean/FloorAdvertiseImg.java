/*
 * Plain holder for an advertisement picture address, picurl, and its detailurl, each with a getter
 * and setter.
 */
package com.lenovo.lenovomall.bean;

public class FloorAdvertiseImg {

	private String detailurl;

	private String picurl;

	public String getDetailurl() {
		return detailurl;
	}

	public void setDetailurl(String detailurl) {
		this.detailurl = detailurl;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	
}
