package com.lenovo.lenovomall.common.bean;

import java.io.Serializable;

/**
 * 推送消息附带的 json：{"url":"..."}
 */
public class PushBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
