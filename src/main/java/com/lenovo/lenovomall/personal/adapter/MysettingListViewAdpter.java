/*
 * Binds setting names to list rows. For the row named "wifi下自动更新", while MainApplication.upt is 0,
 * it shows a checkbox tied to the int "key" in the private "wifi" preferences. Each bind reads
 * that value, treats a missing value (-1) as on, writes the normalised 1 or 0 back, and sets the
 * box to match. Tapping the box stores its new checked state, so the next bind reflects it.
 */
package com.lenovo.lenovomall.personal.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lenovo.lenovomall.MainApplication;
import com.lenovo.lenovomall.R;

import java.util.List;

public class MysettingListViewAdpter extends BaseAdapter {

	private List<String> list;
	private Context context;
	private int check;
	SharedPreferences wifish;
	SharedPreferences.Editor editor;

	public MysettingListViewAdpter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
		wifish = context.getSharedPreferences("wifi", Context.MODE_PRIVATE);
		editor = wifish.edit();

	}

	public int getCount() {
		return list != null ? list.size() : 0;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// Read on every bind, so a value saved by a tap shows the next time the row is drawn.
		check = wifish.getInt("key", -1);

		final Viewhold viewhold;
		if (convertView == null) {
			viewhold = new Viewhold();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_setting_listview_item, null);
			viewhold.box = (CheckBox) convertView
					.findViewById(R.id.wifi_checkbox);
			viewhold.textView = (TextView) convertView
					.findViewById(R.id.my_setting_listview_item_text_id);

			convertView.setTag(viewhold);
		} else {
			viewhold = (Viewhold) convertView.getTag();
		}

		viewhold.textView.setText(list.get(position));

		if ((list.get(position).equals("wifi下自动更新"))
				&& (MainApplication.upt == 0)) {
			viewhold.box.setVisibility(View.VISIBLE);

		} else {
			viewhold.box.setVisibility(View.GONE);
		}
		// Example: on a first launch there is no stored value, so check is -1, the box is checked
		// and 1 is saved. After that, the stored 1 or 0 is simply written back.
		if (check == 1 || check == -1) {

			viewhold.box.setChecked(true);
			editor.putInt("key", 1).commit();
		} else {

			viewhold.box.setChecked(false);
			editor.putInt("key", 0).commit();
		}

		// A new listener replaces the old one on each bind. It reads the box after the click has
		// already toggled it.
		viewhold.box.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean ischecked = viewhold.box.isChecked();
				if (ischecked) {

					editor.putInt("key", 1).commit();
				} else {

					editor.putInt("key", 0).commit();
				}

			}
		});

		return convertView;
	}

	class Viewhold {
		CheckBox box = null;
		TextView textView = null;
	}
}
