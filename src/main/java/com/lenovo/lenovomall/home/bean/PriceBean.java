/*
 * Holds a code and two amounts and turns them into display text: getCode gives the code as decimal
 * text, getPrice gives the app amount, and getDiscount gives the gap pc minus app.
 */
package com.lenovo.lenovomall.home.bean;

import java.text.DecimalFormat;

public class PriceBean {
    private int code;
    private double app;
    private double pc;

    public String getCode() {
        return ""+code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public double getApp() {
        return app;
    }

    public void setApp(double app) {
        this.app = app;
    }

    public double getPc() {
        return pc;
    }

    public void setPc(double pc) {
        this.pc = pc;
    }

    public String getPrice() {
        // Zero or negative app yields ""; otherwise the output has at most three decimals, for
        // example 12.34567 shows as "12.346" and 4999.0 as "4999".
        if (app > 0) {
            return new DecimalFormat("#.###").format(app);
        } else {
            return "";
        }
    }

    public String getDiscount() {
        double dis = pc - app;
        if (dis >= 0) {
            return new DecimalFormat("#.###").format(dis);
        } else {
            return "";
        }
    }
}
