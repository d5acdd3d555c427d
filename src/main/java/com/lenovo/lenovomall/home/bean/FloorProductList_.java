/*
 * Wraps the same floorproductlist key as FloorProductList, but its entries are
 * FloorProductBeanList floors.
 */
package com.lenovo.lenovomall.home.bean;

import java.util.ArrayList;
import java.util.List;

public class FloorProductList_ {

    /**
     * Starts empty; the getter returns this same list.
     */
    private List<FloorProductBeanList> floorproductlist = new ArrayList<>();

    public List<FloorProductBeanList> getFloorproductlist() {
        return floorproductlist;
    }

    public void setFloorproductlist(List<FloorProductBeanList> floorproductlist) {
        this.floorproductlist = floorproductlist;
    }
}
