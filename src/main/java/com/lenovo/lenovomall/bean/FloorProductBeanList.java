/*
 * Serializable description of one home floor: its number, title, more address, a large
 * advertisement picture with its target address, and a list of FloorProductBean products. All
 * fields are plain values read and written through getters and setters; the product list starts
 * empty.
 */
package com.lenovo.lenovomall.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.lenovo.lenovomall.home.bean.FloorProductBean;

public class FloorProductBeanList implements Serializable
{
	/**
	 * Java serialization checks this value when reading an object back, so stored instances load
	 * only while it stays the same.
	 */
	private static final long serialVersionUID = -7010358345547189679L;
	// 楼层
	private int floor;
	// 楼层名称
	private String floortitle;
	// 详情地址
	private String more;
	// 楼层上第一个大图的url地址
	private String advertisepicurl;

	// 楼层上第一个大图的跳转 url地址
	private String advertisedetailurl;
	// 产品数据
	private List<FloorProductBean> productlist = new ArrayList<FloorProductBean>();

	public int getFloor()
	{
		return floor;
	}

	public void setFloor(int floor)
	{
		this.floor = floor;
	}

	public String getFloortitle()
	{
		return floortitle;
	}

	public void setFloortitle(String floortitle)
	{
		this.floortitle = floortitle;
	}

	public String getMore()
	{
		return more;
	}

	public void setMore(String more)
	{
		this.more = more;
	}

	public List<FloorProductBean> getProductlist()
	{
		return productlist;
	}

	/**
	 * Stores the list by reference; passing null makes getProductlist return null, which code
	 * iterating it must handle.
	 */
	public void setProductlist(List<FloorProductBean> productlist)
	{
		this.productlist = productlist;
	}

	public String getAdvertisedetailurl()
	{
		return advertisedetailurl;
	}

	public void setAdvertisedetailurl(String advertisedetailurl)
	{
		this.advertisedetailurl = advertisedetailurl;
	}

	public String getAdvertisepicurl()
	{
		return advertisepicurl;
	}

	public void setAdvertisepicurl(String advertisepicurl)
	{
		this.advertisepicurl = advertisepicurl;
	}
}
