/*
 * Position-indexed data source that gives an item by index, the item count and emptiness.
 */
package com.lenovo.lenovomall.common.interfaces;

/**
 * 一个interface，给相应的provider提供数据来源
 */
public interface IDataModel {
	Object getBean(int position);

	int getCount();

	boolean isEmpty();
}
