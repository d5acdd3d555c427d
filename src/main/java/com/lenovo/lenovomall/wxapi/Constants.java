/*
 * Holds a single string constant, APP_ID, for code in this package.
 */
package com.lenovo.lenovomall.wxapi;

public class Constants {	
	
	//应用APPID
    public static final String APP_ID          = "YOUR_WECHAT_APP_ID";
  
}
