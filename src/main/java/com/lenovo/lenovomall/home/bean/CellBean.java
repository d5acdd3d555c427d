package com.lenovo.lenovomall.home.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页一个cell(楼层)的数据：appcontentnew.json 中 Data 的一项
 */
public class CellBean {

    private String celltype;
    private String title;
    private int sort;
    /** "更多"的链接 */
    private String more;
    private ConfigBean config;
    private List<DataBean> datalist = new ArrayList<>();

    public String getCelltype() {
        return celltype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public List<DataBean> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<DataBean> datalist) {
        this.datalist = datalist;
    }

    /**
     * 两列网格用：datalist 中偶数个数的前几项(同一批对象)
     */
    public List<DataBean> getEvenlist() {
        if (isDataEmpty()) {
            return new ArrayList<>();
        }
        return datalist.subList(0, datalist.size() - datalist.size() % 2);
    }

    /**
     * 清除上次显示的价格(价格每次重新请求)
     */
    public void clearPrice() {
        if (datalist != null) {
            for (DataBean bean : datalist) {
                bean.setPrice("");
            }
        }
    }

    /**
     * 清除上次显示的价格和副标题(折扣等，随价格一起请求)
     */
    public void clearPriceAndName2() {
        if (datalist != null) {
            for (DataBean bean : datalist) {
                bean.setPrice("");
                bean.setName2("");
            }
        }
    }

    public boolean isDataEmpty() {
        return datalist == null || datalist.size() == 0;
    }
}
