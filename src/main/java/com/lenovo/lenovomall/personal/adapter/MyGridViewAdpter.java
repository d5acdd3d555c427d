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
import com.lenovo.lenovomall.personal.bean.RecommendProduct;

import java.util.List;

/** 个人中心"猜你喜欢"一页的商品格子 */
public class MyGridViewAdpter extends BaseAdapter {
	private List<RecommendProduct> list;
	private Context context;

	public MyGridViewAdpter(List<RecommendProduct> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public int getCount() {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_moreproduct_layout, parent, false);
		}
		RecommendProduct product = list.get(position);
		((TextView) convertView.findViewById(R.id.item_moreproduct_name)).setText(product.getName());
		((TextView) convertView.findViewById(R.id.item_moreproduct_price)).setText("¥" + product.getPrice());
		convertView.findViewById(R.id.item_moreproduct_percent).setVisibility(View.GONE);
		ImageUtil.DisplayImage(product.getPath(),
				(ImageView) convertView.findViewById(R.id.item_moreproduct_image));
		return convertView;
	}
}
