package com.lenovo.lenovomall.home.bean;

import java.io.Serializable;

/**
 * 图片
 */
public class ImageBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String picurl;
    private String detailurl;

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }
}
