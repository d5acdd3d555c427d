/*
 * Decides which plugin fragments the app can show, based on a plugin description cached in
 * preferences under pluginKey. Each getter first calls makeFragmentBean, which parses the cached
 * JSON and keeps it only if the matching plugin file exists on disk. The fragment bean then pairs
 * the plugin id with the home or classify name, and it is returned only when it validates.
 */
package com.lenovo.lenovomall.common.plugin;

import android.content.Context;

import com.lenovo.lenovomall.common.bean.LenovoPluginBean;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.plugin.LSFragmentBean;
import com.lenovo.plugin.LSPluginConfig;

import java.io.File;

public class PluginManager {

	private static PluginManager instance;
	public static String pluginKey = "pluginresponse";
	
	private LenovoPluginBean mData;
	
	private PluginManager() {
		
	}
	
	public static synchronized PluginManager getInstance() {
		if(instance == null) {
			instance = new PluginManager();
		}
		return instance;
	}
	
	public LSFragmentBean getHomeFragmentBean(Context context) {
		makeFragmentBean(context);
		if(mData == null) {
			return null;
		}
		LSFragmentBean bean = new LSFragmentBean();
		bean.setId(mData.getId());
		bean.setName(mData.getHome());
		if(bean.isValidate()) {
			return bean; 
		}
		return null;
	}
	
	public LSFragmentBean getClassifyFragmentBean(Context context) {
		makeFragmentBean(context);
		if(mData == null) {
			return null;
		}
		LSFragmentBean bean = new LSFragmentBean();
		bean.setId(mData.getId());
		bean.setName(mData.getClassify());
		if(bean.isValidate()) {
			return bean; 
		}
		return null;
	}
	
	/**
	 * Loading happens only while mData is null, so after one success later calls reuse it. A
	 * missing, unparsable or fileless plugin leaves mData null, and the next call tries again.
	 */
	public void makeFragmentBean(Context context) {
		if(context  != null) {
			if(mData == null) {
				String response = PreferencesUtil.getString(context, pluginKey);
				mData = JsonUtil.json2Bean(response, LenovoPluginBean.class);
				if(mData !=null) {
					if(!isPluginFileExist(mData)) {
						mData = null;
					}
				}
			}
		}
	}

	public static boolean isPluginFileExist(LenovoPluginBean pluginBeans) {
		File pluginFile = new File(LSPluginConfig.PluginSaveFolder(), LSPluginConfig.PluginSaveName(pluginBeans.getId()));
		return pluginFile.exists();
	}
}
