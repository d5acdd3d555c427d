/*
 * Holds one parsed advertising JSON object behind a lazily created singleton. Call setJsonData
 * first; each getter then reads its "pullad", "floatad" or "navad" entry and returns null when no
 * data is set or the entry is missing.
 */
package com.lenovo.lenovomall.common.manager;

import org.json.JSONObject;

public class ExtraADManager {

	private static ExtraADManager mInstance;
	private JSONObject adjson;
	
	private ExtraADManager() {
		
	}
	
	public static ExtraADManager getInstance() {
		if(mInstance==null) {
			mInstance = new ExtraADManager();
		}
		return mInstance;
	}
	
	/**
	 * Input that fails to parse clears any earlier data rather than keeping it.
	 */
	public void setJsonData(String jsonstr) {
		try {
			adjson = new JSONObject(jsonstr);
		} catch (Exception e) {
			adjson = null;
		}
	}
	
	public JSONObject getPullAD() {
		JSONObject object = null;
		try {
			object = adjson.getJSONObject("pullad");
		} catch (Exception e) {
		}
		return object;
	}
	
	public JSONObject getFloatAD() {
		JSONObject object = null;
		try {
			object = adjson.getJSONObject("floatad");
		} catch (Exception e) {
		}
		return object;
	}
	
	public String getNavAD() {
		String s = null;
		try {
			s = adjson.getString("navad");
		} catch (Exception e) {
		}
		return s;
	}
	
}
