package com.lenovo.lenovomall.home.cell.loopmultiimage;

/**
 * 猜你喜欢推荐商品(六个一页轮播)
 */
public class MultiImageBean {

    private String code;
    private String flag;
    private String name;
    private String path;
    private double price;
    private String linkUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * 没有有效价格(空位或价格不大于0)时不显示价格
     */
    public boolean isErrorPrice() {
        return price <= 0;
    }
}
