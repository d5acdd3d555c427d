/*
 * Supplies the pages of a ViewPager that loops without end over the product pages held by the
 * shared LoopMultiManager. The pager is told there are Integer.MAX_VALUE pages, and each requested
 * position is folded onto a real page with a modulo. Each page inflates a fresh six-slot layout,
 * and a private ViewHolder binds one MultiPageBean's six products to it, including a click handler
 * that carries a per-slot tag.
 */
package com.lenovo.lenovomall.home.cell.loopmultiimage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.util.ImageUtil;
import com.lenovo.lenovomall.home.cell.ClickListener;

import java.text.DecimalFormat;

public class LoopMultiAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Filled by String.format with the slot's 1-based number across all pages, then the product's
     * code and flag; see fillData.
     */
    private final String mFormat = "latag_android_home_like_rec_%d_A0000_%s_%s";

    public LoopMultiAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Real page count, read from the shared manager on each call, so it reflects the latest
     * setData.
     */
    public int getDataCount() {
        return LoopMultiManager.getInstance().getCount();
    }



    @Override
    public int getCount() {
        return Integer.MAX_VALUE;//返回Integer.MAX_VALUE 以实现循环 这里用来做无限循环
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view  == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {//这个方法用来实例化页卡
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_multi_loop,null);
        if(getDataCount() > 0){
            // Folds the huge virtual position onto a real page, e.g. position 301 with 3 pages
            // gives 301 % 3 = page 1.
            int newPosition = position % getDataCount();
            if (newPosition < 0) {
                newPosition = newPosition + getDataCount();
            }
            MultiPageBean bean = LoopMultiManager.getInstance().getData(newPosition);
            ViewHolder viewHolder = new ViewHolder(mContext,view);
            viewHolder.fillData(bean);

            // Detaches the view from any earlier parent first, because addView throws for a view
            // that already has one.
            ViewParent viewParent = view.getParent();
            if(viewParent!=null){
                ViewGroup parent = (ViewGroup) viewParent;
                parent.removeView(view);
            }
            container.addView(view);
        }else {
            // With no data, nothing is added and null is returned as the page key.
            view = null;
        }
        return view;
    }

    /**
     * Binds one page's six product slots: index 0-2 hold the u1-u3 views and 3-5 hold the d1-d3
     * views, matching the bean's slot order.
     */
    private class ViewHolder{

        private Context mContext;
        private RelativeLayout[] productslice = new RelativeLayout[6];
        private ImageView[] imageslice = new ImageView[6];
        private TextView[] nameslice = new TextView[6];
        private TextView[] priceslice = new TextView[6];

        public ViewHolder(Context context,View v){
            this.mContext = context;
            productslice[0] = (RelativeLayout) v.findViewById(R.id.product_u1);
            productslice[1] = (RelativeLayout) v.findViewById(R.id.product_u2);
            productslice[2] = (RelativeLayout) v.findViewById(R.id.product_u3);
            productslice[3] = (RelativeLayout) v.findViewById(R.id.product_d1);
            productslice[4] = (RelativeLayout) v.findViewById(R.id.product_d2);
            productslice[5] = (RelativeLayout) v.findViewById(R.id.product_d3);

            imageslice[0] = (ImageView) v.findViewById(R.id.image_u1);
            imageslice[1] = (ImageView) v.findViewById(R.id.image_u2);
            imageslice[2] = (ImageView) v.findViewById(R.id.image_u3);
            imageslice[3] = (ImageView) v.findViewById(R.id.image_d1);
            imageslice[4] = (ImageView) v.findViewById(R.id.image_d2);
            imageslice[5] = (ImageView) v.findViewById(R.id.image_d3);

            nameslice[0] = (TextView) v.findViewById(R.id.name_u1);
            nameslice[1] = (TextView) v.findViewById(R.id.name_u2);
            nameslice[2] = (TextView) v.findViewById(R.id.name_u3);
            nameslice[3] = (TextView) v.findViewById(R.id.name_d1);
            nameslice[4] = (TextView) v.findViewById(R.id.name_d2);
            nameslice[5] = (TextView) v.findViewById(R.id.name_d3);

            priceslice[0] = (TextView) v.findViewById(R.id.price_u1);
            priceslice[1] = (TextView) v.findViewById(R.id.price_u2);
            priceslice[2] = (TextView) v.findViewById(R.id.price_u3);
            priceslice[3] = (TextView) v.findViewById(R.id.price_d1);
            priceslice[4] = (TextView) v.findViewById(R.id.price_d2);
            priceslice[5] = (TextView) v.findViewById(R.id.price_d3);

        }

        /**
         * Fills all six slots from the bean, which needs six non-null products, as setData ensures
         * by padding with empty beans; since every page inflates a fresh layout, no text or
         * visibility carries over from another page.
         */
        public void fillData(MultiPageBean bean){
            MultiImageBean multiImageBean;
            int page = bean.getPage();
            for(int i = 0;i < 6;i++){
                multiImageBean = bean.getMultiImageBean(i);
                // A slot flagged with an error price shows no price and gets no click listener,
                // but its image and name are still set below.
                if(multiImageBean.isErrorPrice()){
                    priceslice[i].setVisibility(View.GONE);
                }else{
                    // Prints at most three decimals with no trailing zeros, e.g. 12.0 becomes ¥ 12
                    // and 1999.5 becomes ¥ 1999.5.
                    priceslice[i].setText("¥ " + new DecimalFormat("#.###").format(multiImageBean.getPrice()));
                    // The tag's number is the slot's position across all pages, e.g. page 2, slot
                    // 3 gives 2*6+3+1 = 16.
                    productslice[i].setOnClickListener(new ClickListener(mContext,multiImageBean.getLinkUrl(),
                            String.format(mFormat,page*6+i+1,multiImageBean.getCode(),multiImageBean.getFlag())));
                }
                ImageUtil.DisplayImage(multiImageBean.getPath(),imageslice[i]);
                nameslice[i].setText(multiImageBean.getName());
            }
        }
    }

}
