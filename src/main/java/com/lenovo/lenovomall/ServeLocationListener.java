package com.lenovo.lenovomall;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位结果：第一次定位成功后查询附近的服务网点
 */
public class ServeLocationListener implements BDLocationListener {
	private final ServeActivityBak activity;
	private boolean located;

	public ServeLocationListener(ServeActivityBak activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null || located) {
			return;
		}
		located = true;
		activity.loadNearbyShops(location.getLongitude(), location.getLatitude());
	}
}
