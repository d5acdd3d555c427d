/*
 * Binds one discounted product to an item of the horizontal floor strip. It formats the saving and
 * price strings, and it loads the picture only when the URL differs from the one cached in the
 * image view's tag.
 */
package com.lenovo.lenovomall.home.cell.floorscroll;

import android.support.v7.widget.RecyclerView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.adapter.BaseRecyclerAdapter;
import com.lenovo.lenovomall.common.adapter.RecyclerViewHolder;
import com.lenovo.lenovomall.home.bean.DataBean;

import java.util.Collection;

public class FloorScrollAdapter extends BaseRecyclerAdapter<DataBean>{
	
	public FloorScrollAdapter(RecyclerView mRecyclerView, Collection<DataBean> data) {
        super(mRecyclerView, data, R.layout.cell_floorscroll_item);
    }
	@Override
	public void convert(RecyclerViewHolder holder, DataBean item, int position, boolean isScrolling) {
		String price2,price1;
		// name2 holds the discount that the fragment's fillPrice writes, so "200" becomes "省200元"
		// and an empty value clears the text.
		if (item.getName2().isEmpty()) {
			price2 = "";
		} else {
			price2 = "省"+ item.getName2() + "元";
		}
		if (item.getPrice().isEmpty()) {
			price1 = "";
		} else {
			price1 = "¥ " + item.getPrice();
		}
		holder.setText(R.id.id_saveprice, price2);
        holder.setText(R.id.id_floorscroll_price, price1);
        
        // The tag records the URL this recycled view last loaded, so rebinding the same item skips
        // a second image load.
        String imgUrlCache = (String)holder.getView(R.id.id_floorscroll_img).getTag();
        if(!item.getPicurl().equals(imgUrlCache)) {
        	holder.setImageByUrl(R.id.id_floorscroll_img, item.getPicurl());
        	holder.getView(R.id.id_floorscroll_img).setTag(item.getPicurl());
        }
	}

}
