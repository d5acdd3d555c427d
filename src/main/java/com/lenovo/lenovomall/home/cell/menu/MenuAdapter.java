/*
 * Binds each DataBean to a quick-link row holding a text label and an image, reusing
 * BaseRecyclerAdapter for the list plumbing and supplying only the per-item binding.
 */
package com.lenovo.lenovomall.home.cell.menu;

import android.support.v7.widget.RecyclerView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.adapter.BaseRecyclerAdapter;
import com.lenovo.lenovomall.common.adapter.RecyclerViewHolder;
import com.lenovo.lenovomall.home.bean.DataBean;

import java.util.Collection;

public class MenuAdapter extends BaseRecyclerAdapter<DataBean> {

    public MenuAdapter(RecyclerView recyclerView, Collection<DataBean> datas) {
        // The row layout given here must contain the two view ids that convert writes to.
        super(recyclerView, datas, R.layout.cell_quicklink_item);
    }

    @Override
    public void convert(RecyclerViewHolder helper, DataBean item, int position, boolean isScrolling) {
        helper.setText(R.id.id_quicklink_text, item.getName());
        // The image is set from the item's picture URL.
        helper.setImageByUrl(R.id.id_quicklink_image, item.getPicurl());
    }
}
