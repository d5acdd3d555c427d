/*
 * A lazily created singleton that stores the PC product list and serves it to list and grid views.
 * Each top-level ProductListBean is a list row, and its child list supplies that row's grid cells.
 * isNewData remembers the last accepted JSON string so that repeated payloads can be told apart.
 * setPCList refills the list, and sort orders it. The list object itself is never reassigned, so
 * the reference returned by getPCList stays live.
 */
package com.lenovo.lenovomall.manager;

import com.lenovo.lenovomall.bean.ProductListBean;
import com.lenovo.lenovomall.interfaces.IProductGridModel;
import com.lenovo.lenovomall.interfaces.IProductListModel;
import com.lenovo.lenovomall.interfaces.ISortable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PCDataManager implements IProductListModel,IProductGridModel{

	private static PCDataManager instance;
	private List<ProductListBean> pcList = new ArrayList<ProductListBean>();
	private String oldJson = "";
	
	private PCDataManager() {
	}
	
	public synchronized static PCDataManager getInstance() {
		if (instance == null) {
			instance = new PCDataManager();
		}
		return instance;
	}
	
	public List<ProductListBean> getPCList() {
		return pcList;
	}
	
	/**
	 * Clears and then refills the same list. A null argument makes addAll throw
	 * NullPointerException after the list has already been emptied.
	 */
	public void setPCList(List<ProductListBean> pcList) {
		if(this.pcList != null){
			this.pcList.clear();
		}
		this.pcList.addAll(pcList);
		
	}

	@Override
	public int getGrideCount(int index) {
		return pcList.get(index).getChild().size();
	}

	@Override
	public Object getGrideBean(int index, int position) {
		return pcList.get(index).getChild().get(position);
	}

	@Override
	public int getListCount() {
		return pcList.size();
	}

	@Override
	public Object getListBean(int index) {
		return pcList.get(index);
	}
	
	public boolean isDataEmpty() {
		return pcList == null || pcList.size() == 0;
	}
	
	/**
	 * Sorts in place by product code using String.compareTo, so "A10" comes before "A9". It then
	 * recurses into each item's child list. The argument must really be a mutable List of
	 * ISortable items. Collections.sort is stable, so equal codes keep their order.
	 */
	public void sort(Object dataList) {
		Comparator<ISortable> cmptor = new Comparator<ISortable>() {
			
			@Override
			public int compare(ISortable lhs, ISortable rhs) {
				return lhs.getProductCode().compareTo(rhs.getProductCode());
			}
		};
		Collections.sort((List<ISortable>) dataList, cmptor);
		for (ISortable listBean : (List<ISortable>) dataList) {	
			if (listBean.hasChild()) {
				sort((List<ISortable>) listBean.getSortList());
			}
		}
	}
	
	/**
	 * Returns false for the empty string or for the same string accepted last time; otherwise it
	 * remembers the string and returns true. Example: "a", "a", "b" give true, false, true.
	 */
	public boolean isNewData(String json) {
		if (oldJson.equals(json) || "".equals(json)) {
			return false;
		}
		oldJson = json;
		return true;
	}
}
