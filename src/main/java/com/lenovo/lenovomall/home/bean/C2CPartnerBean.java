package com.lenovo.lenovomall.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 合伙人类型列表
 */
public class C2CPartnerBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<C2CPartnerType> tlist = new ArrayList<C2CPartnerType>();

    public List<C2CPartnerType> getTlist() {
        return tlist;
    }

    public void setTlist(List<C2CPartnerType> tlist) {
        this.tlist = tlist;
    }
}
