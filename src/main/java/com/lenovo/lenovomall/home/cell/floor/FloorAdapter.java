/*
 * A recycler adapter over DataBean items that adds no behaviour of its own. convert binds nothing,
 * and the create, bind and count overrides only delegate to BaseRecyclerAdapter.
 */
package com.lenovo.lenovomall.home.cell.floor;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lenovo.lenovomall.common.adapter.BaseRecyclerAdapter;
import com.lenovo.lenovomall.common.adapter.RecyclerViewHolder;
import com.lenovo.lenovomall.home.bean.DataBean;

import java.util.Collection;

public class FloorAdapter extends BaseRecyclerAdapter<DataBean> {

    public FloorAdapter(RecyclerView recyclerView, Collection<DataBean> datas, int itemLayoutId) {
        super(recyclerView, datas, itemLayoutId);
    }

    /**
     * Empty, so item views show only what the item layout itself holds, with no values from the
     * DataBean.
     */
    @Override
    public void convert(RecyclerViewHolder holder, DataBean item, int position, boolean isScrolling) {

    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
