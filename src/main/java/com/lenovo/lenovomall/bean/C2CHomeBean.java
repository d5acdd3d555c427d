/*
 * Plain data holder with rc, msg and activitydetails fields plus a list of C2CProductBean items
 * and a carousel list of C2CScrollPicture items, all exposed through getters and setters.
 */
package com.lenovo.lenovomall.bean;

import java.util.ArrayList;
import java.util.List;

public class C2CHomeBean {

	private int rc;
	private String msg;
	private String activitydetails;
	/**
	 * Both lists start empty, so getters return an empty list rather than null until a setter
	 * replaces it; a setter given null makes the getter return null.
	 */
	private List<C2CProductBean> c2clist = new ArrayList<C2CProductBean>();
	private List<C2CScrollPicture> carousellist = new ArrayList<C2CScrollPicture>();
	
	public String getActivitydetails() {
		return activitydetails;
	}
	public void setActivitydetails(String activitydetails) {
		this.activitydetails = activitydetails;
	}
	public int getRc() {
		return rc;
	}
	public void setRc(int rc) {
		this.rc = rc;
	}
	public void setCarousellist(List<C2CScrollPicture> carousellist) {
		this.carousellist = carousellist;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public List<C2CProductBean> getC2clist() {
		return c2clist;
	}
	public void setC2clist(List<C2CProductBean> c2clist) {
		this.c2clist = c2clist;
	}
	public List<C2CScrollPicture> getCarousellist() {
		return carousellist;
	}
	/**
	 * setCarousellist and setCarousellistm both assign the same carousellist field.
	 */
	public void setCarousellistm(List<C2CScrollPicture> carousellist) {
		this.carousellist = carousellist;
	}
	
}
