package com.lenovo.lenovomall.util;

/**
 * logflag is deliberately not final, so it can be switched at runtime; MyLog checks it on every
 * call.
 */
public class FinalContent {

	/**控制日志打印函数 用来表示是否输出日志	<br/> 不给打印日志 正式版本logflag=false
	 * <br/> 给打印日志 测试版本logflag=true
	 */
	public static boolean logflag = true; 
	public static final boolean CATCH_EXCEPTION = true;
	public static final String NET_TYPE_URL = "content://telephony/carriers/preferapn";

}
