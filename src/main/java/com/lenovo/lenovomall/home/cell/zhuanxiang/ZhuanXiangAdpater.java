/*
 * Binds DataBean items into the cell's item layout, one picture, name, price and saving per row,
 * and colours the text from an optional ConfigBean. The base adapter inflates the layout and calls
 * convert for each bound position.
 */
package com.lenovo.lenovomall.home.cell.zhuanxiang;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.adapter.BaseRecyclerAdapter;
import com.lenovo.lenovomall.common.adapter.RecyclerViewHolder;
import com.lenovo.lenovomall.home.bean.ConfigBean;
import com.lenovo.lenovomall.home.bean.DataBean;

import java.util.Collection;

public class ZhuanXiangAdpater extends BaseRecyclerAdapter<DataBean> {

    /**
     * May be null; convert then keeps the layout's default text colours.
     */
    private ConfigBean config;

    /**
     * datas may be null; ZhuanXiangType passes null here and supplies the rows later through
     * setData.
     */
    public ZhuanXiangAdpater(RecyclerView swipeRecyclerView, ConfigBean config, Collection<DataBean> datas) {
        super(swipeRecyclerView, datas, R.layout.cell_zhuanxiang_item);
        this.config = config;
    }

    @Override
    public void convert(RecyclerViewHolder holder, DataBean item, int position, boolean isScrolling) {
        holder.setImageByUrl(R.id.id_zhuanxiang_img,item.getPicurl());
        holder.setText(R.id.id_zhuanxiang_name,item.getName());
        if(config!=null){
            holder.setTextColor(R.id.id_zhuanxiang_name,config.parseBigtextcolor());
            holder.setTextColor(R.id.id_zhuanxiang_leftprice, config.parsePricetextcolor());
            holder.setTextColor(R.id.id_zhuanxiang_discount, config.parseSmalltextcolor());
        }
        // An empty price blanks the field so a reused row does not keep another item's price.
        if(!TextUtils.isEmpty(item.getPrice())){
            holder.setText(R.id.id_zhuanxiang_leftprice, "¥ " + item.getPrice());
        } else {
            holder.setText(R.id.id_zhuanxiang_leftprice, "");
        }
        if(!TextUtils.isEmpty(item.getName2())){
            holder.setText(R.id.id_zhuanxiang_discount,"省"+item.getName2());
        }
    }
}
