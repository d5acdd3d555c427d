package com.lenovo.lenovomall.home.bean;

import java.io.Serializable;

/**
 * 下单立减价格
 */
public class XiaDanLiJianPriceBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String gcode;
    private String price;
    private String minusPrice;

    public String getGcode() {
        return gcode;
    }

    public void setGcode(String gcode) {
        this.gcode = gcode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMinusPrice() {
        return minusPrice;
    }

    public void setMinusPrice(String minusPrice) {
        this.minusPrice = minusPrice;
    }
}
