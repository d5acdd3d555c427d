/*
 * Serializable pair of a title and a list of SpecialProductBean; the list starts empty, so callers
 * can iterate a new instance directly.
 */
package com.lenovo.lenovomall.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpecialProductBeanList implements Serializable
{
    /**
     * Keeping this value fixed lets stored forms stay readable across compatible edits.
     * Serializing also requires each list element to be serializable.
     */
    private static final long serialVersionUID = -5597186317296250368L;
    private String specialproducttitle;
    private List<SpecialProductBean> specialproductlist = new ArrayList<>();

    public String getSpecialproducttitle() {
        return specialproducttitle;
    }

    public void setSpecialproducttitle(String specialproducttitle) {
        this.specialproducttitle = specialproducttitle;
    }

    public List<SpecialProductBean> getSpecialproductlist() {
        return specialproductlist;
    }

    public void setSpecialproductlist(List<SpecialProductBean> specialproductlist) {
        this.specialproductlist = specialproductlist;
    }
}
