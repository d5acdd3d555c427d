/*
 * Holds one home page floor: its number, title, "more" link, an advert picture with its target
 * URL, and the products it lists. It is Serializable with a fixed serialVersionUID so it can be
 * sent in an Intent.
 */
package com.lenovo.lenovomall.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializing this object also serializes each entry of productlist, so FloorProductBean entries
 * must be serializable as well.
 */
public class FloorProductBeanList implements Serializable{

    /**
     * 此类会作为intent传递的对象，为确保一致性使用序列号
     */
    private static final long serialVersionUID = -7010358345547189679L;

    //楼层
    private int floor;
    //楼层标题
    private String floortitle;
    //更多地址
    private String more;

    /**
     * Address of the advert picture shown on the floor.
     */
    private String advertisepicurl;

    /**
     * Address opened from the floor's advert.
     */
    private String advertisedetailurl;


    /**
     * Starts empty, so getProductlist gives a non-null list unless setProductlist is passed null.
     */
    private List<FloorProductBean> productlist = new ArrayList<>();


    public String getAdvertisepicurl() {
        return advertisepicurl;
    }

    public void setAdvertisepicurl(String advertisepicurl) {
        this.advertisepicurl = advertisepicurl;
    }

    public String getAdvertisedetailurl() {
        return advertisedetailurl;
    }

    public void setAdvertisedetailurl(String advertisedetailurl) {
        this.advertisedetailurl = advertisedetailurl;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getFloortitle() {
        return floortitle;
    }

    public void setFloortitle(String floortitle) {
        this.floortitle = floortitle;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public List<FloorProductBean> getProductlist() {
        return productlist;
    }

    public void setProductlist(List<FloorProductBean> productlist) {
        this.productlist = productlist;
    }
}
