/*
 * Binds each DataBean to one grid tile using the cell_menu2_left_item layout given to the base
 * adapter, filling two text lines and one image.
 */
package com.lenovo.lenovomall.home.cell.menu2titleleft;

import android.support.v7.widget.RecyclerView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.adapter.BaseRecyclerAdapter;
import com.lenovo.lenovomall.common.adapter.RecyclerViewHolder;
import com.lenovo.lenovomall.home.bean.DataBean;

import java.util.Collection;

public class Menu2TitleLeftAdapter extends BaseRecyclerAdapter<DataBean> {
    public Menu2TitleLeftAdapter(RecyclerView view, Collection<DataBean> datas) {
        super(view, datas, R.layout.cell_menu2_left_item);
    }

    /**
     * Sets both name lines and loads the picture by URL for the row at this position; isScrolling
     * is not consulted.
     */
    @Override
    public void convert(RecyclerViewHolder holder, DataBean item, int position, boolean isScrolling) {
        holder.setText(R.id.id_menu2_titleleftname1,item.getName());
        holder.setText(R.id.id_menu2_titleleftname2,item.getName2());

        holder.setImageByUrl(R.id.id_menu2_titleleftimg,item.getPicurl());
    }
}
