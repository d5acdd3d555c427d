package com.lenovo.lenovomall.home.bean;

import java.io.Serializable;

/**
 * 优惠券数量
 */
public class Youhuiquan implements Serializable {

    private static final long serialVersionUID = 1L;

    private String success;
    private String data;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
