package com.lenovo.lenovomall.home.bean;

import java.io.Serializable;

/**
 * 特卖商品
 */
public class SpecialProductBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String picurl;
    private String detailurl;
    private String price;
    private String productname;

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
}
