/*
 * Base list adapter that leaves the item count, item lookup and row binding to subclasses. getView
 * gets a holder for the shared item layout from ViewHolder.create, passes it the row's item
 * through convert, runs AutoUtils.autoSize on the holder's view and returns that view, so
 * subclasses only fill in widgets.
 */
package com.lenovo.lenovomall.classify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lenovo.autolayout.utils.AutoUtils;
import com.lenovo.lenovomall.common.adapter.ViewHolder;

public abstract class BasicAdapter extends BaseAdapter
{
    protected Context mContext;

    protected LayoutInflater mInflater;

    /**
     * The one layout used for every row, fixed at construction.
     */
    protected final int mItemLayoutId;

    public BasicAdapter(Context context, int itemLayoutID)
    {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        mItemLayoutId = itemLayoutID;
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are just row positions, so they do not stay the same across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder = ViewHolderFactory(position, convertView, parent);
        convert(holder, getItem(position));
        AutoUtils.autoSize(holder.getConvertView());
        return holder.getConvertView();

    }

    private ViewHolder ViewHolderFactory(int position, View convertView, ViewGroup parent)
    {
        return ViewHolder.create(mContext, convertView, parent, mItemLayoutId, position);

    }

    public abstract void convert(ViewHolder holder, Object bean);

    @Override
    public abstract int getCount();

    @Override
    public abstract Object getItem(int position);
}
