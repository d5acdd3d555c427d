/*
 * Middle level of the category tree: a named entry with a code and a list of ProductGridBean
 * children, exposed through ISortable.
 */
package com.lenovo.lenovomall.bean;

import com.lenovo.lenovomall.interfaces.ISortable;

import java.util.ArrayList;
import java.util.List;

public class ProductListBean implements ISortable {

	private List<ProductGridBean> child = new ArrayList<ProductGridBean>();
	private String childname;
	private String childcode;
	private String childpicurl;

	public String getChildname() {
		return childname;
	}

	public void setChildname(String childname) {
		this.childname = childname;
	}

	public List<ProductGridBean> getChild() {
		return child;
	}

	public void setChild(List<ProductGridBean> child) {
		this.child = child;
	}

	@Override
	public String getProductCode() {
		return childcode;
	}

	@Override
	public boolean hasChild() {
		// True only when the list exists and has at least one entry; a null or empty list counts
		// as no children.
		return child!=null && child.size()!=0;
	}

	@Override
	public Object getSortList() {
		// Returns the child list itself, so changes made through it change this bean.
		return child;
	}

}
