package com.lenovo.lenovomall.home.bean;

import java.io.Serializable;

/**
 * 活动广告图
 */
public class AdvertiseImageBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String picurl;
    private String linkurl;

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }
}
