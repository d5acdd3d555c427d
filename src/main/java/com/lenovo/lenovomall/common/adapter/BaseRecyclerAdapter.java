package com.lenovo.lenovomall.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView 的通用适配器：按 itemLayoutId 生成条目，由 convert 填数据，条目点击交给 OnItemClickListener
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

	public interface OnItemClickListener {
		void onItemClick(View view, Object data, int position);
	}

	protected List<T> realDatas = new ArrayList<T>();
	protected final int mItemLayoutId;
	protected final RecyclerView mRecyclerView;
	private OnItemClickListener listener;

	public BaseRecyclerAdapter(RecyclerView recyclerView, Collection<T> datas, int itemLayoutId) {
		mRecyclerView = recyclerView;
		mItemLayoutId = itemLayoutId;
		if (datas != null)
			realDatas.addAll(datas);
	}

	/** 填充条目；isScrolling 为列表是否正在滚动 */
	public abstract void convert(RecyclerViewHolder holder, T item, int position, boolean isScrolling);

	@Override
	public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(mItemLayoutId, parent, false);
		return new RecyclerViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
		final T item = realDatas.get(position);
		boolean isScrolling = mRecyclerView != null
				&& mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
		convert(holder, item, position, isScrolling);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onItemClick(v, item, position);
			}
		});
	}

	@Override
	public int getItemCount() {
		return realDatas.size();
	}

	public void setData(Collection<T> datas) {
		realDatas = new ArrayList<T>();
		if (datas != null)
			realDatas.addAll(datas);
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
}
