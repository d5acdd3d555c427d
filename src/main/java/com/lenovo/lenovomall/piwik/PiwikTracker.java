package com.lenovo.lenovomall.piwik;

import android.content.Context;

/**
 * 旧版 Piwik 接口（FlashActivity 使用），交给 Tracker 完成。
 * MainApplication.getTracker() 返回它：新旧两种页面都能用。
 */
public class PiwikTracker extends Tracker {

	/** Piwik 服务器与站点号 */
	public static final String API_URL = "http://piwik.shop.example/piwik.php";
	public static final int SITE_ID = 1;

	public PiwikTracker(Context context) {
		super(context, API_URL, SITE_ID);
	}

	public void setParam(PiwikParam param, String value) {
		set(param.queryParam, value);
	}

	public void setInterval(int seconds) {
		setDispatchInterval(seconds);
	}

	public void trackPage(String path, String title) {
		trackScreenView(path, title);
	}

	/** 最近一次记录的请求地址 */
	public String getRequestUrl() {
		return getLastRequestUrl();
	}

	public void send() {
		dispatch();
	}
}
