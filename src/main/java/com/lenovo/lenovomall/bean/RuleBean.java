/*
 * Holds a single ruledesc string with a getter and setter.
 */
package com.lenovo.lenovomall.bean;

public class RuleBean {
    private String ruledesc;

    public String getRuledesc() {
        return ruledesc;
    }

    public void setRuledesc(String ruledesc) {
        this.ruledesc = ruledesc;
    }
}
