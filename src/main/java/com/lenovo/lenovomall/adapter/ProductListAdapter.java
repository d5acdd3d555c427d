package com.lenovo.lenovomall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.lenovomall.bean.ProductGridBean;
import com.lenovo.lenovomall.bean.ProductListBean;
import com.lenovo.lenovomall.interfaces.IProductListModel;

/**
 * 分类商品列表（手机/服务）：每行一个子分类及其下的商品名
 */
public class ProductListAdapter extends BaseAdapter {
	private final Context context;
	private IProductListModel data;

	public ProductListAdapter(Context context) {
		this.context = context;
	}

	public void setData(IProductListModel data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.getListCount();
	}

	@Override
	public Object getItem(int position) {
		return data.getListBean(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_2, parent, false);
		}
		ProductListBean bean = (ProductListBean) getItem(position);
		StringBuilder children = new StringBuilder();
		for (ProductGridBean child : bean.getChild()) {
			if (children.length() > 0) {
				children.append("  ");
			}
			children.append(child.getChildname());
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getChildname());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(children);
		return convertView;
	}
}
