/*
 * Fills each two-column grid row of the price-reduction cell from one DataBean: the name, a
 * formatted price, the name2 label and a picture, then recolors the texts from the optional
 * ConfigBean. ManJianType creates it with no data and hands it the filtered list through setData
 * once prices have arrived.
 */
package com.lenovo.lenovomall.home.cell.manjian;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.adapter.BaseRecyclerAdapter;
import com.lenovo.lenovomall.common.adapter.RecyclerViewHolder;
import com.lenovo.lenovomall.home.bean.ConfigBean;
import com.lenovo.lenovomall.home.bean.DataBean;

import java.text.DecimalFormat;
import java.util.Collection;

public class ManJianAdapter extends BaseRecyclerAdapter<DataBean>{
    /**
     * May be null, in which case the colors from the row layout are kept.
     */
    private ConfigBean configBean;
    public ManJianAdapter(RecyclerView recyclerView, Collection<DataBean> datas,ConfigBean configBean){
        super(recyclerView,datas, R.layout.cell_manjian_item);
        this.configBean = configBean;
    }
    @Override
    public void convert(RecyclerViewHolder holder, DataBean item, int position, boolean isScrolling) {
        holder.setText(R.id.id_manjian_name,item.getName());
        try {
        // The price is shown only when it is non-empty and the bean's isValidatePrice check
        // passes; otherwise the price view is hidden.
        if(!TextUtils.isEmpty(item.getPrice())&&item.isValidatePrice()){
            // "#.###" drops trailing zeros and keeps at most three decimals, so "199.00" shows as
            // "¥ 199" and "3.14159" as "¥ 3.142".
            holder.setText(R.id.id_manjian_price,"\u00A5 "+new DecimalFormat("#.###").format(Double.parseDouble(item.getPrice())));
        }else{
            holder.hideView(R.id.id_manjian_price);
        }
        } catch (NumberFormatException e) {
			e.printStackTrace();
		}

        if(!TextUtils.isEmpty(item.getName2())){
            holder.setText(R.id.id_manjian_save,item.getName2());
        }else{
            // Without a name2 label, both the label and its companion id_manjian_jian view are
            // hidden.
            holder.hideView(R.id.id_manjian_save);
            holder.hideView(R.id.id_manjian_jian);
        }
        holder.setImageByUrl(R.id.id_manjian_img,item.getPicurl());

        //config
        if(configBean!=null){
            holder.setTextColor(R.id.id_manjian_name,configBean.parseBigtextcolor());
            holder.setTextColor(R.id.id_manjian_price,configBean.parsePricetextcolor());
            holder.setTextColor(R.id.id_manjian_save,configBean.parseSmalltextcolor());
        }
    }
}
