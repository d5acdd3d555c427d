/*
 * Holds one zone image: the address of the picture and the URL its tap leads to.
 */
package com.lenovo.lenovomall.home.bean;

/**
 * 专区图片BEAN
 */
public class FloorAdvertiseImg {
    /**
     * 专区图片链接URL
     */
    private String detailurl;

    /**
     * 专区图片地址
     */
    private String picurl;

    /**
     * Target of a tap on the picture.
     */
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
