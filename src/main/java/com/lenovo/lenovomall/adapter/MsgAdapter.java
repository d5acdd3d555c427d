package com.lenovo.lenovomall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.lenovomall.bean.MsgBean;

import java.util.List;

/**
 * 消息列表：标题与内容
 */
public class MsgAdapter extends BaseAdapter {
	private final Context context;
	private final List<MsgBean> messages;

	public MsgAdapter(Context context, List<MsgBean> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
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
		MsgBean bean = messages.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getItemTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.getItemText());
		return convertView;
	}
}
