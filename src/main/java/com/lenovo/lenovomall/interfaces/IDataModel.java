/*
 * Indexed read access to a collection: its size, one item, and emptiness.
 */
package com.lenovo.lenovomall.interfaces;

public interface IDataModel {

	public int getCount();
	
	public Object getBean(int index);
	
	public boolean isEmpty();
}
