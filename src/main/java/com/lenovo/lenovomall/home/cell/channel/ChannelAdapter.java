/*
 * Supplies the channel grid's rows, each a bold name over an image, from a CellBean. The
 * constructor reads an optional big-text colour from the bean's config once, and getView applies
 * it to every name label. Rows come from the bean's evenlist. A recycled row keeps its child views
 * in a ViewHolder stored as the view's tag, so they are looked up only once per row view.
 */
package com.lenovo.lenovomall.home.cell.channel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.autolayout.utils.AutoUtils;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.util.ImageUtil;
import com.lenovo.lenovomall.home.bean.CellBean;
import com.lenovo.lenovomall.home.bean.DataBean;

public class ChannelAdapter extends BaseAdapter {
    // 填充数据
    private CellBean data;
    // 上下文
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Parsed colour for the name labels. It stays null when the config has no colour or one that
     * cannot be parsed, and the labels then keep the layout's own colour.
     */
    private Integer bigtextcolor;


    /**
     * 构造方法
     *
     * @param context 上下文
     * @param model   传入的约定的结构体
     */
    public ChannelAdapter(Context context, CellBean model) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.data = model;
        if (model != null && model.getConfig() != null
                && !TextUtils.isEmpty(model.getConfig().getBigtextcolor())) {
            // Color.parseColor throws on a string it cannot read. The exception is caught here so
            // the adapter is still built, just without a custom colour.
            try {
                bigtextcolor = Color.parseColor(model.getConfig().getBigtextcolor());
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getCount() {
        // Zero rows when the bean reports empty data, otherwise one row per evenlist entry.
        return data.isDataEmpty() ? 0 : data.getEvenlist().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null on empty data. getView casts this result and reads from it, so it relies on
        // getCount having reported zero rows in that case.
        return data.isDataEmpty() ? null : (DataBean) data.getEvenlist()
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * @see BaseAdapter#getView(int, View,
     * ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new view is inflated, set to bold, sized by AutoUtils and given a holder. A
        // recycled convertView reuses the holder from its tag instead.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_channel_layout, null);
            holder.name = (TextView) convertView
                    .findViewById(R.id.item_channel_name);
            holder.name.getPaint().setFakeBoldText(true);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.item_channel_image);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DataBean bean = (DataBean) this.getItem(position);
        holder.name.setText(bean.getName());
        // The colour is set on every bind, not only at inflation, so a recycled row also shows it.
        if (bigtextcolor != null)
            holder.name.setTextColor(bigtextcolor);
        ImageUtil.DisplayImage(bean.getPicurl(), holder.image);
        return convertView;
    }

    private class ViewHolder {
        public TextView name; // 频道名

        public ImageView image; // 频道图片
    }
}
