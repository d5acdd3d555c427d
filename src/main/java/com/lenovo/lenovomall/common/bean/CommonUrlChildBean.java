package com.lenovo.lenovomall.common.bean;

/**
 * commonUrl.json 中地址表的一项：{"type":"homeNewUrl","url":"http://..."}
 */
public class CommonUrlChildBean {
    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
