package com.lenovo.lenovomall;

import android.app.AlertDialog;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.lenovo.lenovomall.bean.Locations;

/**
 * 点击地图上的网点标记：列出网点的名称、地址与电话
 */
public class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
	private final ServeActivityBak activity;

	public MarkerClickListener(ServeActivityBak activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		if (activity.shops == null || activity.shops.isEmpty()) {
			return false;
		}
		String[] items = new String[activity.shops.size()];
		for (int i = 0; i < items.length; i++) {
			Locations.Shoplist shop = activity.shops.get(i);
			items[i] = shop.getName() + "\n" + shop.getAddress() + "  " + shop.getPhone();
		}
		new AlertDialog.Builder(activity).setTitle("服务网点").setItems(items, null).show();
		return true;
	}
}
