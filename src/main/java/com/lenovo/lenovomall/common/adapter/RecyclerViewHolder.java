package com.lenovo.lenovomall.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.lenovomall.common.util.ImageUtil;

/**
 * BaseRecyclerAdapter 的 ViewHolder，子视图按 id 缓存
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
	private final SparseArray<View> mViews = new SparseArray<View>();

	public RecyclerViewHolder(View itemView) {
		super(itemView);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public RecyclerViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		view.setVisibility(View.VISIBLE);
		return this;
	}

	/** color 为 null 时保持原来的颜色 */
	public RecyclerViewHolder setTextColor(int viewId, Integer color) {
		if (color != null) {
			TextView view = getView(viewId);
			view.setTextColor(color);
		}
		return this;
	}

	public RecyclerViewHolder setImageByUrl(int viewId, String url) {
		ImageView view = getView(viewId);
		ImageUtil.DisplayImage(url, view);
		return this;
	}

	public RecyclerViewHolder hideView(int viewId) {
		getView(viewId).setVisibility(View.GONE);
		return this;
	}

	public RecyclerViewHolder setButtonText(int viewId, String text) {
		Button view = getView(viewId);
		view.setText(text);
		return this;
	}

	public RecyclerViewHolder setButtonBackground(int viewId, int resId) {
		getView(viewId).setBackgroundResource(resId);
		return this;
	}

	public RecyclerViewHolder setButtonClickListener(int viewId, View.OnClickListener listener) {
		getView(viewId).setOnClickListener(listener);
		return this;
	}
}
