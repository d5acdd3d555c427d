/*
 * Holds the same set of fields as C2CHomeBean (rc, msg, activitydetails, c2clist and
 * carousellist), but its lists carry C2CListBean and C2CCarouselBean items.
 */
package com.lenovo.lenovomall.bean;

import java.util.ArrayList;
import java.util.List;
import com.lenovo.lenovomall.home.bean.C2CCarouselBean;
import com.lenovo.lenovomall.home.bean.C2CListBean;

public class C2CProductBean {

	/**
	 * Both lists start empty, so getters return an empty list rather than null until a setter
	 * assigns another one.
	 */
	private List<C2CListBean> c2clist = new ArrayList<C2CListBean>();
	private List<C2CCarouselBean> carousellist = new ArrayList<C2CCarouselBean>();
	private int rc;
	private String msg;
	private String activitydetails;
	public List<C2CListBean> getC2clist() {
		return c2clist;
	}
	public void setC2clist(List<C2CListBean> c2clist) {
		this.c2clist = c2clist;
	}
	public List<C2CCarouselBean> getCarousellist() {
		return carousellist;
	}
	public void setCarousellist(List<C2CCarouselBean> carousellist) {
		this.carousellist = carousellist;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public int getRc() {
		return rc;
	}
	public void setRc(int rc) {
		this.rc = rc;
	}
	public String getActivitydetails() {
		return activitydetails;
	}
	public void setActivitydetails(String activitydetails) {
		this.activitydetails = activitydetails;
	}
	
	
}
