/*
 * Holds one thinkurl address string with a getter and setter.
 */
package com.lenovo.lenovomall.bean;

public class ThinkPadBean {
    private String thinkurl;


    public String getThinkurl() {
        return thinkurl;
    }

    public void setThinkurl(String thinkurl) {
        this.thinkurl = thinkurl;
    }
}
