/*
 * A sort node: a product code as its key, plus an optional nested list.
 */
package com.lenovo.lenovomall.interfaces;

public interface ISortable {
	
	public String getProductCode();

	public boolean hasChild();
	
	public Object getSortList();
}
