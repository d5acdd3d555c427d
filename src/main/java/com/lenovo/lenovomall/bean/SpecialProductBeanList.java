/*
 * Serializable group of SpecialProductBean items under a title, with getters and setters; the item
 * list starts empty.
 */
package com.lenovo.lenovomall.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.lenovo.lenovomall.home.bean.SpecialProductBean;

public class SpecialProductBeanList implements Serializable {
	/**
	 * Java serialization checks this value when reading an object back, so stored instances load
	 * only while it stays the same.
	 */
	private static final long serialVersionUID = -5597186317296250368L;
	// 精品特卖 标题名称
	private String specialproducttitle;

	// 精品特卖商品信息
	private List<SpecialProductBean> specialproductlist = new ArrayList<SpecialProductBean>();

	public String getSpecialproducttitle() {
		return specialproducttitle;
	}

	public void setSpecialproducttitle(String specialproducttitle) {
		this.specialproducttitle = specialproducttitle;
	}

	public List<SpecialProductBean> getSpecialproductlist() {
		return specialproductlist;
	}

	/**
	 * Stores the given list by reference; null replaces the default empty list.
	 */
	public void setSpecialproductlist(
			List<SpecialProductBean> specialproductlist) {
		this.specialproductlist = specialproductlist;
	}
}
