/*
 * Wrapper holding floors as ProductList items under floorproductlist, the same item type
 * HomeListViewAdapter displays; the list starts empty.
 */
package com.lenovo.lenovomall.bean;

import java.util.ArrayList;
import java.util.List;
import com.lenovo.lenovomall.home.bean.ProductList;

public class FloorProductList {
	private List<ProductList> floorproductlist = new ArrayList<ProductList>();

	public List<ProductList> getFloorproductlist() {
		return floorproductlist;
	}

	public void setFloorproductlist(List<ProductList> floorproductlist) {
		this.floorproductlist = floorproductlist;
	}
}
