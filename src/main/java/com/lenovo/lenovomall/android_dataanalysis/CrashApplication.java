/*
 * Application subclass that, at process start, gets the CrashHandlerYFS singleton, initializes it
 * with the application context, then sends earlier reports.
 */
package com.lenovo.lenovomall.android_dataanalysis;

import android.app.Application;

public class CrashApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandlerYFS handler = CrashHandlerYFS.getInstance();
		handler.init(getApplicationContext());
		// 将之前的异常报告发往服务器
		handler.sendPreviousReportsToServer();
	}

}
