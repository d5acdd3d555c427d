/*
 * Describes one recommended product shown alongside a video and handed to the player screen inside
 * a RecommendList.
 */
package com.lenovo.lenovomall.home.cell.video;

import java.io.Serializable;

/**
 * Must stay Serializable because RecommendList holds these objects and is put into an Intent
 * Bundle with putSerializable, which needs every element to be serializable.
 */
public class RecommendBean implements Serializable{
    private String name; //商品名称
    /**
     * The price is kept as a double. No rounding or currency formatting happens here, so callers
     * format it for display.
     */
    private double appPrice; //商品价格
    private String thumbnailsPicturePath;//商品图片
    private String appUrl; // 商品http链接
    private String appPromotion;//商品标题
    private int code;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public double getAppPrice() {
        return appPrice;
    }

    public void setAppPrice(double appPrice) {
        this.appPrice = appPrice;
    }

    public String getAppPromotion() {
        return appPromotion;
    }

    public void setAppPromotion(String appPromotion) {
        this.appPromotion = appPromotion;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnailsPicturePath() {
        return thumbnailsPicturePath;
    }

    public void setThumbnailsPicturePath(String thumbnailsPicturePath) {
        this.thumbnailsPicturePath = thumbnailsPicturePath;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
