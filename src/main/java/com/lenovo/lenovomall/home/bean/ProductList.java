package com.lenovo.lenovomall.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 楼层商品列表
 */
public class ProductList implements Serializable {

    private static final long serialVersionUID = 1L;

    private String floortitle;
    private String more;
    private List<FloorProductBean> productlist = new ArrayList<>();

    public String getFloortitle() {
        return floortitle;
    }

    public void setFloortitle(String floortitle) {
        this.floortitle = floortitle;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public List<FloorProductBean> getProductlist() {
        return productlist;
    }

    public void setProductlist(List<FloorProductBean> productlist) {
        this.productlist = productlist;
    }
}
