package com.lenovo.lenovomall.home.bean;

import java.io.Serializable;

/**
 * 首页每日弹出广告
 */
public class HomeAdvertiseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 1: 有广告 */
    private int exist;
    /** 1: 全屏图, 其它: 半屏图 */
    private int currentStatus;
    private String begintime;
    private String endtime;
    private String detailurl;
    private String picurl;

    public int getExist() {
        return exist;
    }

    public void setExist(int exist) {
        this.exist = exist;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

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
