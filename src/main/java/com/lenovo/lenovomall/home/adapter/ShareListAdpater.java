package com.lenovo.lenovomall.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.lenovomall.home.bean.ShareSelectBean;

/**
 * 分享文案选择列表
 */
public class ShareListAdpater extends BaseAdapter {

    private LayoutInflater mInflater;
    private ShareSelectBean mBean;

    public ShareListAdpater(Context context, ShareSelectBean bean) {
        mInflater = LayoutInflater.from(context);
        mBean = bean;
    }

    @Override
    public int getCount() {
        return mBean == null || mBean.getSelection() == null ? 0 : mBean.getSelection().size();
    }

    @Override
    public Object getItem(int position) {
        return mBean.getSelection().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mBean.getSelection().get(position));
        return convertView;
    }
}
