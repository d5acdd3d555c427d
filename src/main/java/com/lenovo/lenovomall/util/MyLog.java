/*
 * Wraps android.util.Log so that every message is written under the fixed DebugTag, and only while
 * the public, mutable FinalContent.logflag is true. The tag argument each method takes is ignored.
 * The throw variants pass the Throwable along to Log.
 */
package com.lenovo.lenovomall.util;

import android.util.Log;

public class MyLog {
	
	private static final String DebugTag = "phpstat";
	
	public static void i(String tag,String msg) {
		if(FinalContent.logflag)
		Log.i(DebugTag,msg);
	}
	public static void e(String tag,String msg) {
		if(FinalContent.logflag)
			Log.e(DebugTag,msg);		
	}
	public static void ethrow(String tag,String msg,Throwable t) {
		if(FinalContent.logflag)
			Log.e(DebugTag,msg,t);
	}
	public static void d(String tag,String msg) {
		if(FinalContent.logflag)
			Log.d(DebugTag,msg);
	}
	public static void w(String tag,String msg) {
		if(FinalContent.logflag)
			Log.w(DebugTag,msg);
	}
	public static void wthrow(String tag,String msg,Throwable t) {
		if(FinalContent.logflag)
			Log.w(DebugTag,msg,t);
	}
}
