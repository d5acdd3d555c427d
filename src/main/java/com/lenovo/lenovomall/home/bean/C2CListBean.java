/*
 * Holds one C2C product as read from the server: its code, name, description, price, picture,
 * score and cashback amount. It also builds two page URLs from the product code, one plain and one
 * with the sharer's id added. It is Serializable so it can ride in an Intent to the share screen.
 */
package com.lenovo.lenovomall.home.bean;

import java.io.Serializable;

/**
 * 商品详细
 *
 */
public class C2CListBean implements Serializable {


    /**
     * gcode : 130010210
     * productname : 徐福记 三包混合随机口味组合糖果300g/包
     * gbiref : 15米=¥5 12米=¥5 09米=¥5 06米=¥5 03米=¥5 36米=¥5 34米=¥5 25米=¥5 18米=¥5 15米=¥5 12米=¥5 09米=¥916.00430花米内米花松蛋花外麦花欢中米欧泰小熊没糖奶大白兔美式牛汁20包50个
     * price :13.90
     * score : 15.93
     */

    private String gcode;
    /**
     * Shown as the row title and used as the share text.
     */
    private String productName;
    private String gbiref;
    /**
     * Kept as text, so the adapter shows it just as received.
     */
    private String price;
    private String picURL;
    /**
     * Shown as the reward points on a row.
     */
    private double score;
    /**
     * Cashback shown after the yuan sign.
     */
    private double couponamount;

    /**
     * Has a setter but no getter; only getShareURL reads it, so it must be set before a share URL
     * is built.
     */
    private String lenovoId;

    public void setLenovoId(String lenovoId) {
        this.lenovoId = lenovoId;
    }

    public String getGcode() {
        return gcode;
    }

    public void setGcode(String gcode) {
        this.gcode = gcode;
    }

    public String getPicURL() {
        return picURL;
    }

    public void setPicURL(String picURL) {
        this.picURL = picURL;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }


    public double getCouponamount() {
        return couponamount;
    }

    public void setCouponamount(double couponamount) {
        this.couponamount = couponamount;
    }

    //  获取默认商品详细页面URL
    public String getLinkURL() {
        // Joins the fixed product path, the gcode and ".html"; String.format turns a null gcode
        // into the text "null".
        String linkURL = "http://m.mall.example/android/product/" + String.format("%s.html", gcode);
        return linkURL;
    }

    //  获取C2C合作商品详细页面URL
    public String getShareURL() {
        // Same page as getLinkURL plus two query parameters: sharecode set to lenovoId and fromapp
        // set to true, so gcode 130010210 ends in "130010210.html?sharecode=<id>&fromapp=true".
        String shareUrl = "http://m.mall.example/android/product/" + gcode + ".html?sharecode=" + lenovoId + "&fromapp=true";
        return shareUrl;
    }

    public String getGbiref() {
        return gbiref;
    }

    public void setGbiref(String gbiref) {
        this.gbiref = gbiref;
    }
}
