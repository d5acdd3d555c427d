package com.lenovo.lenovomall.home.bean;

import java.io.Serializable;

/**
 * 合伙人统计数据
 */
public class C2CPartnerDataBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int rc;
    private String awardTotal;
    private String payedTotal;
    private String visitTotal;

    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    public String getAwardTotal() {
        return awardTotal;
    }

    public void setAwardTotal(String awardTotal) {
        this.awardTotal = awardTotal;
    }

    public String getPayedTotal() {
        return payedTotal;
    }

    public void setPayedTotal(String payedTotal) {
        this.payedTotal = payedTotal;
    }

    public String getVisitTotal() {
        return visitTotal;
    }

    public void setVisitTotal(String visitTotal) {
        this.visitTotal = visitTotal;
    }
}
