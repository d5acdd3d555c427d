package com.lenovo.lenovomall.classify.bean;

import java.io.Serializable;

/** 分类页头部广告: JSON {"image":..., "url":...} */
public class ADBean implements Serializable {

    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
