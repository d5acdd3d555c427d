/*
 * Holds the parsed C2C home response: a return code, a message, a reward details address and two
 * lists, products and carousel pictures. Both lists start empty, so their getters return a
 * non-null list unless a setter is passed null.
 */
package com.lenovo.lenovomall.home.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅联首页 JavaBean
 *
 */
public class C2CHomeBean {

    /**
     * 返回码
     */
    private int rc;

    /**
     * C2C轮廓图集合
     */
    private List<C2CProductBean> c2clist = new ArrayList<>();
    /**
     * C2C 滚动图集合
     */
    private List<C2CScrollPicture> carousellist = new ArrayList<>();
    /**
     * 返回信息
     */
    private String msg;

    /**
     * 奖励说明地址
     */
    private String activitydetails;


    public String getActivitydetails() {
        return activitydetails;
    }

    public void setActivitydetails(String activitydetails) {
        this.activitydetails = activitydetails;
    }

    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    /**
     * Replaces the carousel list with the given one.
     */
    public void setCarousellist(List<C2CScrollPicture> carousellist) {
        this.carousellist = carousellist;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself, so changes by the caller show in this bean.
     */
    public List<C2CProductBean> getC2clist() {
        return c2clist;
    }

    public void setC2clist(List<C2CProductBean> c2clist) {
        this.c2clist = c2clist;
    }

    public List<C2CScrollPicture> getCarousellist() {
        return carousellist;
    }

    /**
     * Assigns the same field as setCarousellist.
     */
    public void setCarousellistm(List<C2CScrollPicture> carousellist) {
        this.carousellist = carousellist;
    }
}
