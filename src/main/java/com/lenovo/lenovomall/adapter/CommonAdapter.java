/*
 * Base list adapter that reads its rows from an IDataModel and inflates every row from the layout
 * id given at construction, leaving only the per-row binding to subclasses. getView gets a holder
 * from ViewHolder.create, passes it with the bean at that position to convert, and returns the
 * holder's root view.
 */
package com.lenovo.lenovomall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lenovo.lenovomall.interfaces.IDataModel;
import com.lenovo.lenovomall.common.adapter.ViewHolder;

public abstract class CommonAdapter extends BaseAdapter {
	protected Context mContext;
	protected IDataModel mDatas;
	protected LayoutInflater mInflater;
	protected final int mItemLayoutId;

	public CommonAdapter(Context context, int itemLayoutId) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mItemLayoutId = itemLayoutId;

	}
	
	/**
	 * This must be called before the list queries the adapter, since getCount and getItem read
	 * mDatas without a null check.
	 */
	public void setData(IDataModel data){
		this.mDatas = data;
	}

	@Override
	public int getCount() {
		return mDatas.getCount();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.getBean(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder = ViewHolderFactory(position, convertView,
				parent);
		// convert runs on every call, for new and recycled rows alike, so subclasses must set
		// every view they use.
		convert(viewHolder, getItem(position));
		return viewHolder.getConvertView();

	}

	public abstract void convert(ViewHolder helper, Object item);

	private ViewHolder ViewHolderFactory(int position, View convertView,ViewGroup parent){
		return ViewHolder.create(mContext, convertView, parent,
				mItemLayoutId, position);
	}
	
}
