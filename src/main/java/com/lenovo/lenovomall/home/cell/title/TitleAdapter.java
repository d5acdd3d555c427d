/*
 * Pager adapter for a looping title carousel: getCount reports Integer.MAX_VALUE pages and
 * instantiateItem maps each page position onto the data list with a modulo, so paging never
 * reaches an end. setData must be called before pages are created. It stores the cell, whose sort
 * number goes into click labels, and the cell's list, which supplies the items. getDataCount gives
 * the real item count for callers.
 */
package com.lenovo.lenovomall.home.cell.title;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.util.ImageUtil;
import com.lenovo.lenovomall.home.bean.CellBean;
import com.lenovo.lenovomall.home.bean.DataBean;
import com.lenovo.lenovomall.home.cell.ClickListener;

import java.util.List;

public class TitleAdapter extends PagerAdapter {

    /**
     * context 对象
     */
	private Context mContext;
	private CellBean mCellBean;
	/**
     * 数据
     */
    private List<DataBean> mData;

    public TitleAdapter(Context context) {
        mContext = context;
    }

    /**
     * 设置数据
     *
     * @param cellBean
     */
    public void setData(CellBean cellBean) {
    	mCellBean = cellBean;
    	// mCellBean must be non-null here; its list may be null, which getDataCount reports as
    	// zero.
    	mData = mCellBean.getDatalist();
    }

    public int getDataCount() {
    	return mData == null ? 0 : mData.size();
    }

    @Override
    public int getCount() {
    	return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	// Inflated without a parent so it can be added to the container below.
    	View view = LayoutInflater.from(mContext).inflate(R.layout.item_title_loop, null);
    	if (mData != null && mData.size() > 0) {
	        // Wraps the large pager position onto the list; with 3 items, position 301 shows item
	        // 1. The negative check below keeps the index in range should position ever be
	        // negative.
	        int item_pos = position % mData.size();
	        if (item_pos < 0) {
	        	item_pos = item_pos + mData.size();
	        }
	        DataBean bean = mData.get(item_pos);
	        final ViewHolder holder = new ViewHolder(view);
	        holder.Text.setText(bean.getName());
	        if (!TextUtils.isEmpty(bean.getPicurl())) {
	        	ImageUtil.DisplayImage(bean.getPicurl(), holder.Image);
	        }
			if (!TextUtils.isEmpty(bean.getLinkurl())) {
				// The click label joins the cell sort, the item sort and the link with
				// underscores, so cell 2, item 1 and link "u" give "首页_2_公告_1_u". Items without a
				// link get no click handler.
				String mall = "首页";
				String str_mall_cell = "_" + mCellBean.getSort();
				String str_mall_cell_title = "_" + bean.getSort();
				String str_mall_cell_url = "_" + bean.getLinkurl();
				holder.Layout.setOnClickListener(new ClickListener(mContext, bean.getLinkurl(), mall + str_mall_cell + "_公告" + str_mall_cell_title + str_mall_cell_url));
			}
	        // Detaches the view from any earlier parent before adding it, since a view can have
	        // only one parent.
	        ViewParent vp =  view.getParent();  
	        if (vp!=null){  
	            ViewGroup parent = (ViewGroup)vp;  
	            parent.removeView(view);  
	        }	
	        container.addView(view);	        
    	} else {
    		// With no data no page view is created and null is returned.
    		view = null;
    	}
        return view;
    }
    
    /**
     * Looks up the item layout's three views once per page.
     */
    private class ViewHolder {
		public RelativeLayout Layout;
		public ImageView Image;
		public TextView Text;
		
		public ViewHolder(View v) {
			Layout = (RelativeLayout) v.findViewById(R.id.rl_title);
			Image = (ImageView) v.findViewById(R.id.image_title);
			Text = (TextView) v.findViewById(R.id.text_title);
		}
	}

}
