package com.lenovo.lenovomall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.lenovomall.bean.Locations;

/**
 * 附近服务网点列表：名称，地址与电话
 */
public class ShopListAdapter extends BaseAdapter {
	private final ServeActivityBak activity;

	public ShopListAdapter(ServeActivityBak activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.shops == null ? 0 : activity.shops.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					android.R.layout.simple_list_item_2, parent, false);
		}
		Locations.Shoplist shop = activity.shops.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(shop.getName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(
				shop.getAddress() + "  " + shop.getPhone());
		return convertView;
	}
}
