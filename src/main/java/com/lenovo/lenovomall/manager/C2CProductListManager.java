/*
 * A lazily created, process-wide singleton that keeps its own copy of a C2CListBean list and
 * exposes it through the indexed IDataModel view.
 */
package com.lenovo.lenovomall.manager;

import com.lenovo.lenovomall.home.bean.C2CListBean;
import com.lenovo.lenovomall.interfaces.IDataModel;

import java.util.ArrayList;
import java.util.List;

public class C2CProductListManager implements IDataModel{

	private static C2CProductListManager instance;
	private List<C2CListBean> bean = new ArrayList<C2CListBean>();
	
	private C2CProductListManager() {
	}

	public synchronized static C2CProductListManager getInstance() {
		if (instance == null) {
			instance = new C2CProductListManager();
		}
		return instance;
	}

	/**
	 * Replaces the earlier contents with the given items. A null argument is ignored, so the
	 * previous list stays.
	 */
	public void setBean(List<C2CListBean> bean) {
		if (bean != null) {
			this.bean.clear();
			this.bean.addAll(bean);
		}
	}

	@Override
	public int getCount() {
		return isEmpty() ? 0 : bean.size();
	}

	@Override
	public Object getBean(int index) {
		// Returns null when the list is empty. A non-empty list with an out-of-range index throws
		// IndexOutOfBoundsException.
		return isEmpty() ? null : bean.get(index);
	}

	@Override
	public boolean isEmpty() {
		return bean == null || bean.size() == 0;
	}
	
}
