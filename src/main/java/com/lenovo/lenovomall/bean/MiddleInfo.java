/*
 * Serializable holder grouping several image lists with their titles: AdvertiseImageBean items in
 * activitylist, ImageBean items in flashlist and tehuilist, ScrollPicture items in advertiselist,
 * plus flashtitle, tehuititle and tehuimore strings. Each field has a plain getter and setter.
 */
package com.lenovo.lenovomall.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.lenovo.lenovomall.home.bean.AdvertiseImageBean;
import com.lenovo.lenovomall.home.bean.ImageBean;
import com.lenovo.lenovomall.home.bean.ScrollPicture;

public class MiddleInfo implements Serializable {

	/**
	 * Java serialization checks this value when reading an object back, so stored instances load
	 * only while it stays the same.
	 */
	private static final long serialVersionUID = 2648301195995310628L;
	/**
	 * All four lists start empty, so getters return an empty list rather than null until a setter
	 * replaces one by reference.
	 */
	private List<AdvertiseImageBean> activitylist=new ArrayList<AdvertiseImageBean>();
    private List<ImageBean> flashlist = new ArrayList<ImageBean>();
    /**
     * Unlike its neighbours, advertiselist holds ScrollPicture items rather than image beans.
     */
    private List<ScrollPicture> advertiselist = new ArrayList<ScrollPicture>();
    private List<ImageBean> tehuilist = new ArrayList<ImageBean>();
    /**
     * The three strings start null and stay null unless set.
     */
    private String flashtitle;
    private String tehuititle;
	private String tehuimore;
    
	
	
	public String getTehuimore() {
		return tehuimore;
	}
	public void setTehuimore(String tehuimore) {
		this.tehuimore = tehuimore;
	}
	public String getFlashtitle() {
		return flashtitle;
	}
	public void setFlashtitle(String flashtitle) {
		this.flashtitle = flashtitle;
	}
	public String getTehuititle() {
		return tehuititle;
	}
	public void setTehuititle(String tehuititle) {
		this.tehuititle = tehuititle;
	}
	public List<AdvertiseImageBean> getActivitylist() {
		return activitylist;
	}
	public void setActivitylist(List<AdvertiseImageBean> activitylist) {
		this.activitylist = activitylist;
	}
	public List<ImageBean> getFlashlist() {
		return flashlist;
	}
	public void setFlashlist(List<ImageBean> flashlist) {
		this.flashlist = flashlist;
	}
	public List<ScrollPicture> getAdvertiselist() {
		return advertiselist;
	}
	public void setAdvertiselist(List<ScrollPicture> advertiselist) {
		this.advertiselist = advertiselist;
	}
	public List<ImageBean> getTehuilist() {
		return tehuilist;
	}
	public void setTehuilist(List<ImageBean> tehuilist) {
		this.tehuilist = tehuilist;
	}
	
	
}
