/*
 * Holds static state shared by the stat classes: SIM slot indexes, a map of pending AppInstall
 * records keyed by package name, and lazily created FeedBackData, DynamicData and StateChange
 * holders. addAppInstall completes a pending record and reports it through FeedBackDataImpl.
 */
package com.lenovo.lsf.push.stat;

import android.content.Context;

import com.lenovo.lsf.push.stat.vo.AppInstall;
import com.lenovo.lsf.push.stat.vo.DynamicData;
import com.lenovo.lsf.push.stat.vo.DynamicData.StateChange;
import com.lenovo.lsf.push.stat.vo.FeedBackData;

import java.util.HashMap;
import java.util.Map;

public class AbstractData {
	public static final int GEMINI_SIM_1 = 0;
	public static final int GEMINI_SIM_2 = 1;
	public static Map<String, Object> appInstallMap = new HashMap<String, Object>();
	/**
	 * Only a package with a pending entry is reported. Its result and error code are filled in,
	 * the device package goes to engineUpgrade and any other package to appInstall. The entry is
	 * then removed, so a repeat call for the same package reports nothing.
	 */
	public static FeedBackData addAppInstall(Context context, String packageName, String result, String errorCode) {
		String pkg = packageName;
		if (pkg != null) {
			AppInstall appInstall = (AppInstall)appInstallMap.get(pkg);
			if (appInstall != null) {
				appInstall.setResult(result);
				appInstall.setErrorCode(errorCode);
			
				if("com.lenovo.lsf.device".equals(pkg)) {
					FeedBackDataImpl.getInstance(context).engineUpgrade(appInstall);
				} else {
					FeedBackDataImpl.getInstance(context).appInstall(appInstall);
				}
				appInstallMap.remove(pkg);
				
			}
		}
		
		// Returns the static field directly; it stays null until feedBackData() has created it.
		return feedBackData;
	}
	
	protected static FeedBackData feedBackData() {
		if(feedBackData == null) {
			feedBackData = new FeedBackData();
		}
		return feedBackData;
	}
	protected static FeedBackData feedBackData;
	
	protected DynamicData dynamicData() {
		if(dynamicData == null) {
			dynamicData = new DynamicData();
			
		}
		return dynamicData;
	}
	protected static DynamicData dynamicData;
	
	protected StateChange stateChange() {
		if(stateChange == null) {
			stateChange = new StateChange();
		}
		return stateChange;
	}
	protected static StateChange stateChange;
	

}
