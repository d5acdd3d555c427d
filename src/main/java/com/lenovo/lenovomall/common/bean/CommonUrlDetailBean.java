/*
 * Holds a list of CommonUrlChildBean entries under the commonUrlDetail property, exposed through a
 * getter and a setter.
 */
package com.lenovo.lenovomall.common.bean;

import java.util.List;

public class CommonUrlDetailBean {
    private List<CommonUrlChildBean> commonUrlDetail;

    public List<CommonUrlChildBean> getCommonUrlDetail() {
        return commonUrlDetail;
    }

    public void setCommonUrlDetail(List<CommonUrlChildBean> commonUrlDetail) {
        this.commonUrlDetail = commonUrlDetail;
    }
}
