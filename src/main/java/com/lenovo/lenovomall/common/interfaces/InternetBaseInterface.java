package com.lenovo.lenovomall.common.interfaces;

/**
 * 
 * 数据基本接口 提供common请求接口
 * 
 */
public interface InternetBaseInterface {
	
	/**
	 * 提供默认的请求方法
	 */
	void runAction();
	/**
	 * 设置请求数据的参数
	 */
	void setParam();
	/**
	 * get第三方请求方法
	 */
	void getData();
	/**
	 * post第三方请求方法
	 */
	void postData();
}
