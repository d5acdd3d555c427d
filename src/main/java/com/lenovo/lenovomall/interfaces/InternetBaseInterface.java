/*
 * Hooks for setting parameters, sending GET or POST requests, and running the action.
 */
package com.lenovo.lenovomall.interfaces;

public interface InternetBaseInterface {

	public void setParam();
	
	//get请求
	public void getData();
	//post请求
	public void postData();
	
	public void runAction();
}
