package com.lenovo.lenovomall.home.bean;

import java.io.Serializable;

/**
 * 快捷链接
 */
public class QuickLink implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String picurl;
    private String linkurl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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
