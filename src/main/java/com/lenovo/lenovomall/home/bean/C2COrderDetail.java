package com.lenovo.lenovomall.home.bean;

import java.io.Serializable;

/**
 * C2C已付款订单
 */
public class C2COrderDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderCode;
    private String productName;
    private String price;
    private String orderTime;
    private String award;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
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

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }
}
