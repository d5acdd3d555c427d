/*
 * Turns a list of ViewRecommendBean into grid cells, each showing a name, price, score percentage
 * and image. Optional text colors come from a ConfigBean and are parsed once, in either
 * constructor. A null config, or a blank or unparsable color string, leaves the matching field
 * null, and a null color keeps the layout's own color. Data is given at construction or later
 * through setData, and the caller then calls notifyDataSetChanged.
 */
package com.lenovo.lenovomall.home.cell.moreproduct;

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
import com.lenovo.lenovomall.home.bean.ConfigBean;

import java.text.DecimalFormat;
import java.util.List;

public class MoreProductAdapter extends BaseAdapter {

    private Context                context;
    private LayoutInflater         mInflater;
    private List<ViewRecommendBean> list;
    private ConfigBean             config;

    /**
     * Each holds a parsed color int, or null when that color is not configured or cannot be
     * parsed.
     */
    private Integer bigtextcolor = null;
    private Integer smalltextcolor = null;
    private Integer pricetextcolor = null;

    public MoreProductAdapter(Context context, List<ViewRecommendBean> model, ConfigBean config){
        mInflater=LayoutInflater.from(context);
        this.context = context;
        this.config  = config;
        this.list    = model;
        if (config != null){
            if (!TextUtils.isEmpty(config.getBigtextcolor())){
                try{
                    bigtextcolor = Color.parseColor(config.getBigtextcolor());
                }catch (Exception e){}
            }
            if (!TextUtils.isEmpty(config.getSmalltextcolor())){
                try{
                    smalltextcolor = Color.parseColor(config.getSmalltextcolor());
                }catch (Exception e){}
            }
            if (!TextUtils.isEmpty(config.getPricetextcolor())){
                try{
                    pricetextcolor = Color.parseColor(config.getPricetextcolor());
                }catch (Exception e){}
            }
        }
    }
    /**
     * Leaves list null, so getCount returns 0 until setData supplies rows.
     */
    public MoreProductAdapter(Context context,ConfigBean config) {
        mInflater=LayoutInflater.from(context);
        this.context = context;
        this.config  = config;
        if (config != null){
            if (!TextUtils.isEmpty(config.getBigtextcolor())){
                try{
                    bigtextcolor = Color.parseColor(config.getBigtextcolor());
                }catch (Exception e){}
            }
            if (!TextUtils.isEmpty(config.getSmalltextcolor())){
                try{
                    smalltextcolor = Color.parseColor(config.getSmalltextcolor());
                }catch (Exception e){}
            }
            if (!TextUtils.isEmpty(config.getPricetextcolor())){
                try{
                    pricetextcolor = Color.parseColor(config.getPricetextcolor());
                }catch (Exception e){}
            }
        }
    }
    /**
     * Only swaps the reference; the grid redraws after the caller's notifyDataSetChanged.
     */
    public void setData(List<ViewRecommendBean> model){
        this.list = model;
    }

        @Override
        public int getCount() {
            return (list == null) ? 0: list.size();
        }

        @Override
        public Object getItem(int position) {
            // getView casts the result and uses it without a null check, so it relies on position
            // being within 0 to size-1.
            return (list == null) ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A new view is inflated once, its children are cached in a ViewHolder stored as the
            // tag, and it is scaled by AutoUtils.autoSize. Recycled views reuse the holder and
            // skip both steps.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_moreproduct_layout, null);
                holder.name = (TextView) convertView.findViewById(R.id.item_moreproduct_name);
                holder.price = (TextView) convertView.findViewById(R.id.item_moreproduct_price);
                holder. image=(ImageView) convertView.findViewById(R.id.item_moreproduct_image);
                holder.percent = (TextView)convertView.findViewById(R.id.item_moreproduct_percent);

                convertView.setTag(holder);
                AutoUtils.autoSize(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ViewRecommendBean bean=(ViewRecommendBean) getItem(position);
            // A color is applied on every bind only when one is configured; otherwise the view
            // keeps the color it already has.
            if (bigtextcolor != null){
                holder.name.setTextColor(bigtextcolor);
            }
            holder.name.setText(bean.getName());
            if (pricetextcolor != null){
                holder.price.setTextColor(pricetextcolor);
            }
            // Formats to at most three decimals and drops trailing zeros: 12.50 shows as ¥ 12.5
            // and 3.14159 as ¥ 3.142. A zero or negative price shows as empty text.
            if(bean.getPrice()>0){
                holder.price.setText("¥ " + new DecimalFormat("#.###").format(bean.getPrice()));
            } else {
                holder.price.setText("");
            }
            if (smalltextcolor != null){
                holder.percent.setTextColor(smalltextcolor);
            }
            // The text is only set when the score is positive. A score of 95 shows the label
            // followed by 95%.
            if (bean.getScore() > 0){
                holder.percent.setText("推荐指数" + new DecimalFormat("#.###").format(bean.getScore())+"%");
            }

           ImageUtil.DisplayImage(bean.getPath(),holder.image);

            return convertView;
        }


        /**
         * Caches the four child views found once per inflated cell, so binding needs no further
         * lookups.
         */
        private class ViewHolder {
            public TextView name;
            public TextView percent;
            public TextView price;
            public ImageView image;

        }
    }
