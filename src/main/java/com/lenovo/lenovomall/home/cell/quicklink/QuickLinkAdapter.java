/*
 * Binds each quick-link item into the cell_quicklink_item layout: the name goes to the text view
 * and the picture URL to the image view. When a config is present, the text is also recoloured
 * from it. The config is fixed at construction and shared by every row.
 */
package com.lenovo.lenovomall.home.cell.quicklink;

import android.support.v7.widget.RecyclerView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.adapter.BaseRecyclerAdapter;
import com.lenovo.lenovomall.common.adapter.RecyclerViewHolder;
import com.lenovo.lenovomall.home.bean.ConfigBean;
import com.lenovo.lenovomall.home.bean.DataBean;

import java.util.Collection;

public class QuickLinkAdapter extends BaseRecyclerAdapter<DataBean> {

    private ConfigBean configBean;

    public QuickLinkAdapter(RecyclerView recyclerView, Collection<DataBean> datas, ConfigBean config) {
        super(recyclerView, datas, R.layout.cell_quicklink_item);
        configBean = config;
    }

    @Override
    public void convert(RecyclerViewHolder holder, DataBean item, int position, boolean isScrolling) {
        holder.setText(R.id.id_quicklink_text, item.getName());
        holder.setImageByUrl(R.id.id_quicklink_image, item.getPicurl());
        // A null config leaves the layout's default text colour.
        if (configBean != null)
            holder.setTextColor(R.id.id_quicklink_text, configBean.parseBigtextcolor());
    }
}
