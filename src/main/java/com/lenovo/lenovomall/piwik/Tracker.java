package com.lenovo.lenovomall.piwik;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Piwik 统计：记录页面访问，按间隔（或手动 dispatch）用 HTTP GET 发到 Piwik 服务器。
 * 间隔 0 = 记录后立即发送，>0 = 记录后若干秒发送，<0 = 只在 dispatch() 时发送。
 */
public class Tracker implements Dispatchable<Integer> {

	private static final String TAG = "piwik";

	/** 请求参数 */
	public enum QueryParams {
		SITE_ID("idsite"), RECORD("rec"), URL_PATH("url"), ACTION_NAME("action_name"),
		VISITOR_ID("_id"), RANDOM_NUMBER("rand"), API_VERSION("apiv"), SCREEN_RESOLUTION("res"),
		IMEI("imei"), DATA("data");

		private final String key;

		QueryParams(String key) {
			this.key = key;
		}

		public String getKey() {
			return key;
		}
	}

	private final Context context;
	private final String apiUrl;
	private final int siteId;
	private final String visitorId;
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private final List<String> queue = new ArrayList<String>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Random random = new Random();
	private int dispatchInterval = 120;
	private boolean dispatching;
	private boolean dispatchScheduled;
	private int startedActivities;
	private String screenTitle;
	private String lastRequestUrl;

	private final Runnable dispatchRunnable = new Runnable() {
		@Override
		public void run() {
			dispatchScheduled = false;
			dispatch();
		}
	};

	public Tracker(Context context, String apiUrl, int siteId) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.apiUrl = apiUrl;
		this.siteId = siteId;
		SharedPreferences prefs = this.context.getSharedPreferences("piwik", Context.MODE_PRIVATE);
		String id = prefs.getString("visitor_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
			prefs.edit().putString("visitor_id", id).commit();
		}
		visitorId = id;
	}

	public void set(QueryParams key, String value) {
		setParam(key.getKey(), value);
	}

	void setParam(String key, String value) {
		synchronized (params) {
			if (value == null) {
				params.remove(key);
			} else {
				params.put(key, value);
			}
		}
	}

	/** 发送间隔（秒） */
	public void setDispatchInterval(int seconds) {
		dispatchInterval = seconds;
	}

	public void setScreenTitle(String title) {
		screenTitle = title;
	}

	/** 记录一次页面访问 */
	public void trackScreenView(String path, String title) {
		Map<String, String> event = new LinkedHashMap<String, String>();
		event.put(QueryParams.SITE_ID.getKey(), String.valueOf(siteId));
		event.put(QueryParams.RECORD.getKey(), "1");
		event.put(QueryParams.API_VERSION.getKey(), "1");
		event.put(QueryParams.VISITOR_ID.getKey(), visitorId);
		event.put(QueryParams.RANDOM_NUMBER.getKey(), String.valueOf(random.nextInt(100000)));
		event.put(QueryParams.URL_PATH.getKey(), "http://" + context.getPackageName() + path);
		event.put(QueryParams.ACTION_NAME.getKey(), title != null ? title : screenTitle);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		event.put(QueryParams.SCREEN_RESOLUTION.getKey(), dm.widthPixels + "x" + dm.heightPixels);
		synchronized (params) {
			event.putAll(params);
		}
		String url = apiUrl + "?" + toQuery(event);
		synchronized (queue) {
			queue.add(url);
		}
		lastRequestUrl = url;
		if (dispatchInterval == 0) {
			dispatch();
		} else if (dispatchInterval > 0 && !dispatchScheduled) {
			dispatchScheduled = true;
			handler.postDelayed(dispatchRunnable, getDispatchIntervalMillis());
		}
	}

	String getLastRequestUrl() {
		return lastRequestUrl;
	}

	public void activityStart(Activity activity) {
		startedActivities++;
	}

	/** 最后一个页面停止时把未发送的记录发出去 */
	public void activityStop(Activity activity) {
		if (startedActivities > 0) {
			startedActivities--;
		}
		if (startedActivities == 0) {
			dispatch();
		}
	}

	@Override
	public boolean isDispatching() {
		return dispatching;
	}

	@Override
	public synchronized boolean dispatch() {
		final List<String> urls;
		synchronized (queue) {
			if (dispatching || queue.isEmpty()) {
				return false;
			}
			urls = new ArrayList<String>(queue);
			queue.clear();
		}
		dispatchingStarted();
		new Thread() {
			@Override
			public void run() {
				int sent = 0;
				for (String url : urls) {
					try {
						HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
						conn.setConnectTimeout(10000);
						conn.setReadTimeout(10000);
						if (conn.getResponseCode() < 400) {
							sent++;
						}
						conn.disconnect();
					} catch (Exception e) {
						Log.w(TAG, "dispatch failed: " + e);
					}
				}
				dispatchingCompleted(sent);
			}
		}.start();
		return true;
	}

	@Override
	public void dispatchingStarted() {
		dispatching = true;
	}

	@Override
	public void dispatchingCompleted(Integer count) {
		dispatching = false;
		Log.d(TAG, "dispatched " + count + " request(s)");
	}

	@Override
	public long getDispatchIntervalMillis() {
		return dispatchInterval * 1000L;
	}

	private static String toQuery(Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : map.entrySet()) {
			if (e.getValue() == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			try {
				sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			} catch (UnsupportedEncodingException ex) {
				sb.append(e.getKey()).append('=').append(e.getValue());
			}
		}
		return sb.toString();
	}
}
