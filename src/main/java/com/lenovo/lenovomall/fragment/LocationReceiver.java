package com.lenovo.lenovomall.fragment;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.lenovo.lenovomall.util.Global;

/**
 * 定位结果：第一次定位成功后在网页中打开附近服务网点查询
 */
public class LocationReceiver implements BDLocationListener {
	private final SearchFragment fragment;
	private boolean located;

	public LocationReceiver(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null || located || fragment.webView == null) {
			return;
		}
		located = true;
		fragment.webView.loadUrl(Global.SERVICE_LOCATION_URL + "?lat=" + location.getLatitude()
				+ "&lng=" + location.getLongitude());
	}
}
