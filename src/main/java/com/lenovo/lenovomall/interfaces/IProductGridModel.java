/*
 * Two-level access: the count of items in group index, and one item there.
 */
package com.lenovo.lenovomall.interfaces;

public interface IProductGridModel {

	public int getGrideCount(int index);
	
	public Object getGrideBean(int index,int position);
}
