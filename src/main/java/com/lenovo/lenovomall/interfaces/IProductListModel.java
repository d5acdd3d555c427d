/*
 * Top-level list access: the item count and the untyped item at an index.
 */
package com.lenovo.lenovomall.interfaces;

public interface IProductListModel {
	
	public int getListCount();
	
	public Object getListBean(int index);

}
