/*
 * Wrapper that holds a single CommonUrlDetailBean under the commonUrl property.
 */
package com.lenovo.lenovomall.common.bean;

public class CommonUrlBean {
    private CommonUrlDetailBean commonUrl;

    public CommonUrlDetailBean getCommonUrl() {
        return commonUrl;
    }

    public void setCommonUrl(CommonUrlDetailBean commonUrl) {
        this.commonUrl = commonUrl;
    }
}
