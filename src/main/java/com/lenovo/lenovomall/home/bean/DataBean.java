package com.lenovo.lenovomall.home.bean;

import android.text.TextUtils;

import com.google.gson.JsonElement;

/**
 * 首页cell中的一条数据
 */
public class DataBean {

    private String name;
    private String name2;
    private String picurl;
    private String linkurl;
    private String price;
    private String itemcode;
    private int sort;
    /**
     * 数据的扩展配置(如角标 jiaobiao)，原样保留的json
     */
    private JsonElement dataConfig;

    public DataBean() {
    }

    public DataBean(DataBean data) {
        if (data != null) {
            this.name = data.name;
            this.name2 = data.name2;
            this.picurl = data.picurl;
            this.linkurl = data.linkurl;
            this.price = data.price;
            this.itemcode = data.itemcode;
            this.sort = data.sort;
            this.dataConfig = data.dataConfig;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getItemcode() {
        return itemcode;
    }

    public void setItemcode(String itemcode) {
        this.itemcode = itemcode;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * @return 配置json(toString()为json文本)，没有配置时为null
     */
    public Object getDataConfig() {
        return dataConfig;
    }

    /**
     * 价格是否可以显示：非空且为大于0的数字
     */
    public boolean isValidatePrice() {
        if (TextUtils.isEmpty(price)) {
            return false;
        }
        try {
            return Double.parseDouble(price) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
