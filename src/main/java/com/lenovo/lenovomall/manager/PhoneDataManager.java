/*
 * A lazily created singleton holding the phone product list for both list and grid views. Rows are
 * ProductListBean items, and each row's child list provides its grid cells. setPhoneList refills
 * the one list in place, sort orders it recursively by product code, and isNewData compares
 * incoming JSON with the last accepted string.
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

public class PhoneDataManager implements IProductListModel,IProductGridModel{

	private static PhoneDataManager instance;
	private List<ProductListBean> phoneList = new ArrayList<ProductListBean>();
	
	private String oldJson = "";
	
	private PhoneDataManager() {
	}
	
	public synchronized static PhoneDataManager getInstance() {
		if (instance == null) {
			instance = new PhoneDataManager();
		}
		return instance;
	}
	
	public List<ProductListBean> getPhoneList() {
		return phoneList;
	}
	
	/**
	 * Empties the existing list before copying. A null argument therefore leaves it empty and then
	 * throws NullPointerException from addAll.
	 */
	public void setPhoneList( List<ProductListBean> phoneList) {
		if(this.phoneList != null){
			this.phoneList.clear();
		}
		this.phoneList.addAll(phoneList);
	}

	/**
	 * Number of grid cells under row index, which is the size of that row's child list. It throws
	 * if index is out of range.
	 */
	@Override
	public int getGrideCount(int index) {
		return phoneList.get(index).getChild().size();
	}

	@Override
	public Object getGrideBean(int index, int position) {
		return phoneList.get(index).getChild().get(position);
	}

	@Override
	public int getListCount() {
		return phoneList.size();
	}

	@Override
	public Object getListBean(int index) {
		return phoneList.get(index);
	}
	
	public boolean isDataEmpty() {
		return phoneList == null || phoneList.size() == 0;
	}
	
	/**
	 * Orders the list lexicographically by product code, then repeats this for every item whose
	 * hasChild is true, walking the whole tree depth-first. The Object argument is cast unchecked
	 * to List<ISortable>.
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
	 * Rejects "" and an exact repeat of the previous accepted string. For example, after "x" is
	 * accepted, "x" returns false and "y" returns true and becomes the new reference.
	 */
	public boolean isNewData(String json) {
		if (oldJson.equals(json) || "".equals(json)) {
			return false;
		}
		oldJson = json;
		return true;
	}
}
