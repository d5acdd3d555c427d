package com.lenovo.lenovomall.home.bean;

import java.io.Serializable;

/**
 * 楼层商品
 */
public class FloorProductBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String picurl;
    private String detailurl;
    private String price;
    private String productname;
    private String productname2;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getProductname2() {
        return productname2;
    }

    public void setProductname2(String productname2) {
        this.productname2 = productname2;
    }
}
