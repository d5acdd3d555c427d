/*
 * Same shape as FloorProductList, but its floorproductlist holds FloorProductBeanList entries,
 * each with a floor's title, advertisement and products.
 */
package com.lenovo.lenovomall.bean;

import java.util.ArrayList;
import java.util.List;

public class FloorProductList_ {
	private List<FloorProductBeanList> floorproductlist = new ArrayList<FloorProductBeanList>();

	public List<FloorProductBeanList> getFloorproductlist() {
		return floorproductlist;
	}

	public void setFloorproductlist(
			List<FloorProductBeanList> floorproductlist) {
		this.floorproductlist = floorproductlist;
	}
}
