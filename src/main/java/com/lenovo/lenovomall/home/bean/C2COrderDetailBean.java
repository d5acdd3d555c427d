package com.lenovo.lenovomall.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * C2C已付款订单列表
 */
public class C2COrderDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int rc;
    private List<C2COrderDetail> list = new ArrayList<C2COrderDetail>();

    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    public List<C2COrderDetail> getList() {
        return list;
    }

    public void setList(List<C2COrderDetail> list) {
        this.list = list;
    }
}
