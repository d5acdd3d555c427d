package com.lenovo.lenovomall.home.bean;

import java.io.Serializable;

/**
 * C2C商品列表页的标题和介绍
 */
public class C2CTitleBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private boolean iswork;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean iswork() {
        return iswork;
    }

    public void setIswork(boolean iswork) {
        this.iswork = iswork;
    }
}
