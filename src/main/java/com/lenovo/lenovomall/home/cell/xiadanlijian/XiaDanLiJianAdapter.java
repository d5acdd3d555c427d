/*
 * Binds each DataBean into one grid item: its name, a price shown only when it is non-empty and
 * marked valid, a secondary text (hidden along with its companion view when empty), an image
 * loaded by URL, and text colours taken from the ConfigBean passed to the constructor when that
 * bean is present.
 */
package com.lenovo.lenovomall.home.cell.xiadanlijian;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.adapter.BaseRecyclerAdapter;
import com.lenovo.lenovomall.common.adapter.RecyclerViewHolder;
import com.lenovo.lenovomall.home.bean.ConfigBean;
import com.lenovo.lenovomall.home.bean.DataBean;

import java.text.DecimalFormat;
import java.util.Collection;

public class XiaDanLiJianAdapter extends BaseRecyclerAdapter<DataBean> {
    /**
     * May be null, in which case item text colours stay as the layout defines them.
     */
    private ConfigBean configBean;

    public XiaDanLiJianAdapter(RecyclerView recyclerView, Collection<DataBean> datas, ConfigBean bean) {
        super(recyclerView, datas, R.layout.cell_xiadanlijian_item);
        configBean = bean;

    }

    @Override
    public void convert(RecyclerViewHolder holder, DataBean item, int position, boolean isScrolling) {
        holder.setText(R.id.id_xiadanlijian_name,item.getName());


        try {
            if(!TextUtils.isEmpty(item.getPrice()) && item.isValidatePrice()) {
                // The "#.###" pattern drops trailing zeros and keeps at most three decimals, so
                // "1299.00" shows as "¥ 1299" and "12.5" as "¥ 12.5".
                holder.setText(R.id.id_xiadanlijian_price,"¥ " +new DecimalFormat("#.###").format(Double.parseDouble(item.getPrice())));
            }else{
                holder.hideView(R.id.id_xiadanlijian_price);
            }
        } catch (NumberFormatException e) {
            // A non-numeric price is only logged, and the price view is neither set nor hidden for
            // this item.
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(item.getName2())) {
            holder.setText(R.id.id_xiadanlijian_save, item.getName2());
        }else{
            // With no secondary text, its companion view is hidden as well.
            holder.hideView(R.id.id_xiadanlijian_save);
            holder.hideView(R.id.id_xiadanlijian_jian);

        }
        holder.setImageByUrl(R.id.id_xiadanlijian_img, item.getPicurl());

        if(configBean != null) {
            holder.setTextColor(R.id.id_xiadanlijian_name,configBean.parseBigtextcolor());
            holder.setTextColor(R.id.id_xiadanlijian_price,configBean.parsePricetextcolor());
            holder.setTextColor(R.id.id_xiadanlijian_save,configBean.parseSmalltextcolor());
        }

    }


}
