/*
 * Wraps a list of floors, one ProductList per entry, under the key floorproductlist.
 */
package com.lenovo.lenovomall.home.bean;

import java.util.ArrayList;
import java.util.List;

public class FloorProductList {

    /**
     * Starts empty; the getter returns this same list.
     */
    private List<ProductList> floorproductlist = new ArrayList<>();

    public List<ProductList> getFloorproductlist() {
        return floorproductlist;
    }

    public void setFloorproductlist(List<ProductList> floorproductlist) {
        this.floorproductlist = floorproductlist;
    }
}
