/*
 * Base for screens that load data over the network and react to connectivity reports. onCreate
 * takes the shared Volley request queue for subclasses. Each report of a live connection calls the
 * subclass's initData, and onDestroy removes this screen from the network handler's observers.
 */
package com.lenovo.lenovomall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.lenovo.lenovomall.common.interfaces.INetObserver;
import com.lenovo.lenovomall.common.handler.NetworkHandler;
import com.lenovo.lenovomall.common.util.NetRequestUtil;

public abstract class BaseActivity extends Activity implements INetObserver {

	protected RequestQueue commonQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		commonQueue = NetRequestUtil.getInstance(this).getRequestQueue();
	}

	@Override
	public void updateNetState(boolean isConnected) {
		Log.v("debug", "NetWork State is connected? " + isConnected);
		if (isConnected) {
			initData();
		}
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		NetworkHandler.getInstance().removeObserver(this);
	}
	
	/**
	 * Runs on every connected report, so a subclass may see it more than once.
	 */
	protected abstract void initData();

}
