package com.lenovo.lenovomall.home.bean;

import java.io.Serializable;

/**
 * C2C用户类型
 */
public class C2CC1UserBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int rc;

    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }
}
