/*
 * Supplies grid cells for feature entries, each with a name and an image from the entry's picture
 * address. It reuses the asset grid item layout and the same holder-in-tag recycling, but never
 * sets the count badge.
 */
package com.lenovo.lenovomall.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.util.ImageUtil;
import com.lenovo.lenovomall.personal.bean.AssetBean;

import java.util.List;

public class MyOperationAdpter extends BaseAdapter {
	private List<AssetBean.Myfeature> list = null;
	private Context context;

	public MyOperationAdpter(List<AssetBean.Myfeature> list, Context context) {
		this.list = list;
		this.context = context;

	}

	@Override
	public int getCount() {
		// A null list yields an empty grid instead of failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	viewHoled holed = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is kept as the view's tag, so a recycled cell skips the findViewById lookups.
		if (convertView == null) {
			holed = new viewHoled();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_asset_gridview_item, null);
			holed.image = (ImageView) convertView
					.findViewById(R.id.my_gridView_item_imagview_id);
			holed.texts = (TextView) convertView
					.findViewById(R.id.my_gridView_item_textview_id);
			holed.couponNumber = (TextView) convertView
					.findViewById(R.id.coupon_number_text_id);
			convertView.setTag(holed);
		} else {
			holed = (viewHoled) convertView.getTag();
		}
		holed.texts.setText(list.get(position).getName());
		// Unlike the asset and order adapters, this one requests the image on every bind and does
		// no tag check.
		ImageUtil.DisplayImage(list.get(position).getPicurl(), holed.image);
		return convertView;
	}

	class viewHoled {
		ImageView image;
		TextView texts;
		TextView couponNumber;
	}
}
