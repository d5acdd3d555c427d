/*
 * A lazily created singleton holding the share selection bean in use. setBean replaces it, and
 * null is accepted.
 */
package com.lenovo.lenovomall.manager;

import com.lenovo.lenovomall.home.bean.ShareSelectBean;

public class ShareContentManager {
	private static ShareContentManager instance;
	private ShareSelectBean bean;
	
	private ShareContentManager() {
		
	}
	
	public synchronized static ShareContentManager getInstance() {
		if (instance == null) {
			instance = new ShareContentManager();
		}
		return instance;
	}

	public void setBean(ShareSelectBean bean) {
		this.bean = bean;
	}
	
	public ShareSelectBean getBean() {
		return isEmpty() ? null : bean;
	}
	
	/**
	 * True when there is no bean, or when its selection list is null or empty. getBean then
	 * returns null even after setBean.
	 */
	public boolean isEmpty() {
		return bean == null || bean.getSelection() == null || bean.getSelection().size() == 0; 
	}
}
