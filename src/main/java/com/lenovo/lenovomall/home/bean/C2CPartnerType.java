package com.lenovo.lenovomall.home.bean;

import java.io.Serializable;

/**
 * 合伙人类型
 */
public class C2CPartnerType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String typeid;
    private String typecode;
    private String typename;

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getTypecode() {
        return typecode;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }
}
