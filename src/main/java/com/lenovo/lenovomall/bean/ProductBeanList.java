/*
 * Top level of a category tree: a root name plus a child list of ProductListBean entries, each of
 * which holds ProductGridBean leaves.
 */
package com.lenovo.lenovomall.bean;

import java.util.ArrayList;

public class ProductBeanList {

	/**
	 * Declared as ArrayList rather than List, so setChild accepts only an ArrayList; it starts
	 * empty.
	 */
	private ArrayList<ProductListBean> child = new ArrayList<ProductListBean>();
	private String rootname;
	private String rootpicurl;
	private String rootcode;

	public String getRootname() {
		return rootname;
	}

	public void setRootname(String rootname) {
		this.rootname = rootname;
	}

	public ArrayList<ProductListBean> getChild() {
		return child;
	}

	public void setChild(ArrayList<ProductListBean> child) {
		this.child = child;
	}

}
