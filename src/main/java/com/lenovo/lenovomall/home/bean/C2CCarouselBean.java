package com.lenovo.lenovomall.home.bean;

import java.io.Serializable;

/**
 * C2C轮播图
 */
public class C2CCarouselBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String picURL;
    private String linkURL;

    public String getPicURL() {
        return picURL;
    }

    public void setPicURL(String picURL) {
        this.picURL = picURL;
    }

    public String getLinkURL() {
        return linkURL;
    }

    public void setLinkURL(String linkURL) {
        this.linkURL = linkURL;
    }
}
