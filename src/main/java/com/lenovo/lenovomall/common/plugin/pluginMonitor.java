/*
 * Collects plugin download and install metrics into one shared PluginMonitorInfo and posts it as
 * JSON to a server. Callers fill fields through the setters, and the time setters stamp the
 * current epoch milliseconds. Then sendMonitorInfo, on a background thread, adds device details,
 * serializes the record and passes it to postData. postData queues a Volley POST and routes the
 * response or error through mHandler, which only logs it. The same record is reused for every
 * send, so values set earlier stay until they are overwritten.
 */
package com.lenovo.lenovomall.common.plugin;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lenovo.lenovomall.common.bean.PluginMonitorInfo;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.NetRequestUtil;
import com.lenovo.lenovomall.common.util.PluginUtil;
import com.lenovo.lenovomall.common.util.RequestUtil;
import com.lenovo.lenovomall.common.util.Util;

import java.util.HashMap;

public class pluginMonitor {
	
	Context				mContext;
	private RequestUtil mRequest;	
	private RequestQueue mQueue;
	private static pluginMonitor instance;
	private PluginMonitorInfo mPluginMonitorInfo;

	/**
	 * The context is kept for the life of the singleton and is used for the request queue, the
	 * device lookups and each request.
	 */
	private pluginMonitor(Context context) {
		mContext = context;
		mQueue = NetRequestUtil.getInstance(mContext).getRequestQueue();
        mPluginMonitorInfo=new PluginMonitorInfo();
	}
	/**
	 * Only the first caller's context is used; contexts passed on later calls are ignored.
	 */
	public static synchronized pluginMonitor getInstance(Context context) {
		if(instance == null) {
			instance = new pluginMonitor(context);
		}
		return instance;
	}
	
	public void setPackageInfo(String packageName, String versionName, int versioncode, String pluginName){
		mPluginMonitorInfo.setPackageName(packageName);
		mPluginMonitorInfo.setVersion(versionName);
		mPluginMonitorInfo.setPluginName(pluginName);
	}
	
	public void setPackageName(String appPackage){
		mPluginMonitorInfo.setPackageName(appPackage);
	}
	
	/**
	 * Timestamps are stored as the decimal text of System.currentTimeMillis, so parsing the end
	 * and start values and subtracting them gives a duration in milliseconds.
	 */
	public void setStarTime(){
		String starTime=String.valueOf(System.currentTimeMillis());
		if(starTime!=null)
		Log.e("this", "download start time "+starTime);
		mPluginMonitorInfo.setStartTime(starTime);
	}
	
	public void setEndTime(){
		String mEndTime=String.valueOf(System.currentTimeMillis());
		if(mEndTime!=null)
		Log.e("this", "download end time "+mEndTime);
		mPluginMonitorInfo.setEndTime(mEndTime);
	}
	
	public void setPluginName(String pluginName){
		mPluginMonitorInfo.setPluginName(pluginName);
	}
	
	public void setVersion(String version){
		mPluginMonitorInfo.setVersion(version);
	}
	
	public void setImei(String imei){
		mPluginMonitorInfo.setImei(imei);
	}
	
	public void setNetworkType(String networkType){
		mPluginMonitorInfo.setNetworkType(networkType);
	}
	
	public void setIp(String ip){
		mPluginMonitorInfo.setIp(ip);
	}
	
	public void setInstallStartTime(){
		String installStartTime=String.valueOf(System.currentTimeMillis());
		if(installStartTime!=null)
		Log.e("this", "install start time "+installStartTime);
		mPluginMonitorInfo.setInstallStartTime(installStartTime);	
	}
	
	public void setInstallEndTime(){
		String installEndTime=String.valueOf(System.currentTimeMillis());
		if(installEndTime!=null)
		Log.e("this", "install end time "+installEndTime);
		mPluginMonitorInfo.setInstallEndTime(installEndTime);	
	}
	
	public void setInstallStatus(String installStatus){
		mPluginMonitorInfo.setInstallStatus(installStatus);	
	}
	
	public void setDownloadStatus(String downloadStatus){
		mPluginMonitorInfo.setDownloadStatus(downloadStatus);	
	}
	
	public void setPhoneType(String phoneType){
		mPluginMonitorInfo.setPhoneType(phoneType);	
	}
	
	public void setOperationSys(String operationSys){
		mPluginMonitorInfo.setOperationSys(operationSys);	
	}
	
	public void setCpuType(String cpuType){
		mPluginMonitorInfo.setCpuType(cpuType);	
	}
	
	public void setUnInstallLenovoMall(String unInstallLenovoMall){
		mPluginMonitorInfo.setUnInstallLenovoMall(unInstallLenovoMall);	
	}
	
	/**
	 * Imei, ip, network type, model, OS release and CPU ABI are overwritten on every send, which
	 * replaces whatever the matching setters stored.
	 */
	private void setCommonParameter(){
		mPluginMonitorInfo.setImei(PluginUtil.getImei(mContext));
		mPluginMonitorInfo.setIp(PluginUtil.getCurrentIPAddress(mContext));
		mPluginMonitorInfo.setNetworkType(PluginUtil.getCurrentNetType(mContext));
		mPluginMonitorInfo.setPhoneType(Build.MODEL);
		mPluginMonitorInfo.setOperationSys(Build.VERSION.RELEASE);
		mPluginMonitorInfo.setCpuType(Build.CPU_ABI);
	}
	
	/**
	 * Each call starts a new thread, so two quick calls can serialize the shared record at
	 * different moments.
	 */
	public void sendMonitorInfo(){
		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				setCommonParameter();
				String mInfo=JsonUtil.bean2Json(mPluginMonitorInfo);
				Log.e("this", mInfo);
				// Uses the configured "pluginData" URL and falls back to a fixed default when none
				// is configured.
				String navUrl = Util.getUrlForType("pluginData");
				if(navUrl == null) {
					navUrl = "http://plugin.shop.example/web/plugin/record/";
				}		
				postData(navUrl,mInfo,0);
			}
		});
		mThread.start();
	}

    /**
     * The method is synchronized so that concurrent sender threads cannot replace mRequest between
     * creating it and building the request. selectType is passed to RequestUtil and echoed back to
     * the listener.
     */
    public synchronized void postData(String URL, String monitorInfo, int selectType){
		HashMap<String, String> params= new HashMap<String, String>();
		mRequest = new RequestUtil(mContext,selectType);
		mRequest.setMethod(Method.POST);
			// add post params
		params.put("pluginMonitor", monitorInfo);
				
		StringRequest stringRequest = mRequest.getData(URL, params, new RequestUtil.VolleyResponseListener() {

			@Override
			public void onResponse(String response, int selectType) {
				// Results are posted to mHandler, as what 1 with the response text or what 2 with
				// the VolleyError, so they are handled on the handler's thread.
				Message msg = new Message();
				msg.what = 1;
				msg.obj =response;
				mHandler.sendMessage(msg);
				}

			@Override
			public void onError(VolleyError error, int selectType) {
					Message msg = new Message();
					msg.what = 2;
					msg.obj = error;
					mHandler.sendMessage(msg);
				}},7000);
			mQueue.add(stringRequest);
			}

	/**
	 * Built without a Looper argument, this handler binds to the thread that constructs the
	 * singleton, and that thread must have a Looper.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					 String mInfo = msg.obj.toString();
					Log.e("this", mInfo);
			        break;
			    case 2:
			    	Log.e("this", "hello word");
					break;
					default:
						break;
			    }
			   super.handleMessage(msg);
			}
		};
	
}
