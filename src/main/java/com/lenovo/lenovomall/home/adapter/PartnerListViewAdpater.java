package com.lenovo.lenovomall.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.home.bean.C2CPartnerType;

import java.util.List;

/**
 * 合伙人类型单选列表
 */
public class PartnerListViewAdpater extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<C2CPartnerType> mTypeList;
    private int mSelectedIndex = -1;

    public PartnerListViewAdpater(Context context, List<C2CPartnerType> typeList) {
        mInflater = LayoutInflater.from(context);
        mTypeList = typeList;
    }

    public void setSelectedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTypeList == null ? 0 : mTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.p2_item_partner_type, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.p2_partner_type_name);
        RadioButton check = (RadioButton) convertView.findViewById(R.id.p2_partner_type_check);
        name.setText(mTypeList.get(position).getTypename());
        check.setChecked(position == mSelectedIndex);
        return convertView;
    }
}
