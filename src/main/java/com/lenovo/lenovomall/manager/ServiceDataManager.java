/*
 * A lazily created singleton storing the service product list behind the list and grid model
 * interfaces. Top-level ProductListBean rows feed the list, and each row's child list feeds the
 * grid for that row. setServiceList refills the one list in place, and sort orders it recursively
 * by product code. isNewData tracks the last accepted JSON string, so an unchanged payload reports
 * false.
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

public class ServiceDataManager implements IProductListModel,IProductGridModel{

	private static ServiceDataManager instance;
	private List<ProductListBean> serviceList = new ArrayList<ProductListBean>();
	private String oldJson = "";
	
	private ServiceDataManager() {
	}
	
	public synchronized static ServiceDataManager getInstance() {
		if (instance == null) {
			instance = new ServiceDataManager();
		}
		return instance;
	}
	
	public List<ProductListBean> getServiceList() {
		return serviceList;
	}
	
	/**
	 * Clears and then copies, so later changes to the caller's list are not seen. A null argument
	 * throws NullPointerException from addAll after the clear.
	 */
	public void setServiceList(List<ProductListBean> serviceList) {
		if(this.serviceList != null){
			this.serviceList.clear();
		}
		this.serviceList.addAll(serviceList);
	}

	@Override
	public int getGrideCount(int index) {
		return serviceList.get(index).getChild().size();
	}

	/**
	 * Returns child position of row index. Both lookups throw IndexOutOfBoundsException when out
	 * of range.
	 */
	@Override
	public Object getGrideBean(int index, int position) {
		return serviceList.get(index).getChild().get(position);
	}

	@Override
	public int getListCount() {
		return serviceList.size();
	}

	@Override
	public Object getListBean(int index) {
		return serviceList.get(index);
	}
	
	public boolean isDataEmpty() {
		return serviceList == null || serviceList.size() == 0;
	}
	
	
	/**
	 * Sorts in place with String.compareTo on product codes, so uppercase letters come before
	 * lowercase. It then recurses into the child list of every item that reports hasChild.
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
	 * Empty input and a repeat of the last accepted string return false without changing oldJson.
	 * Any other string is stored and returns true.
	 */
	public boolean isNewData(String json) {
		if (oldJson.equals(json) || "".equals(json)) {
			return false;
		}
		oldJson = json;
		return true;
	}
}
