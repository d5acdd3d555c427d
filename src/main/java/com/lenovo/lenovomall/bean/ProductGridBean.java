/*
 * Leaf of the category tree: a named entry with picture and link addresses, exposed to sorting
 * code through ISortable.
 */
package com.lenovo.lenovomall.bean;

import com.lenovo.lenovomall.interfaces.ISortable;

public class ProductGridBean implements ISortable {

	private String childcode;
	private String childname;
	private String childpicurl;
	private String linkurl;

	public String getChildname() {
		return childname;
	}

	public void setChildname(String childname) {
		this.childname = childname;
	}

	public String getChildpicurl() {
		return childpicurl;
	}

	public void setChildpicurl(String childpicurl) {
		this.childpicurl = childpicurl;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	/**
	 * childcode has no getter of its own and is reached only through getProductCode.
	 */
	@Override
	public String getProductCode() {
		return childcode;
	}

	@Override
	public boolean hasChild() {
		// Always reports no children, and getSortList returns null, so code walking the tree stops
		// at this level.
		return false;
	}

	@Override
	public Object getSortList() {
		return null;
	}

}
