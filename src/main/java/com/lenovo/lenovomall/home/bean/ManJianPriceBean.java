package com.lenovo.lenovomall.home.bean;

import java.io.Serializable;

/**
 * 满减价格
 */
public class ManJianPriceBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String gcode;
    private String price;
    private String fullSet;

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

    public String getFullSet() {
        return fullSet;
    }

    public void setFullSet(String fullSet) {
        this.fullSet = fullSet;
    }
}
