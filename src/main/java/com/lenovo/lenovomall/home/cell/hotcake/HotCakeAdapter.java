/*
 * Feeds the hot-sale grid: each cell shows a product's name, price, picture and an optional corner
 * badge chosen from the item's config JSON. The constructor reads the title and price colours once
 * from the cell config. Every bind sets the badge and the price text again because grid cells are
 * recycled. The count and the items come from the cell's even list, and both report nothing while
 * the cell data is empty.
 */
package com.lenovo.lenovomall.home.cell.hotcake;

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

import org.json.JSONObject;

public class HotCakeAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private CellBean data;
	/**
	 * A null value keeps the layout's default colour; it is set only when the configured colour
	 * string parses.
	 */
	private Integer bigtextcolor;//专题标题字体颜色
	private Integer pricetextcolor;//价格字体颜色

	public HotCakeAdapter(Context context, CellBean model) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.data = model;
		// A null model or null config leaves both colours null.
		if(model == null)
			return;
		if(model.getConfig() == null)
			return;
		if(!TextUtils.isEmpty(model.getConfig().getBigtextcolor()))
			try {
				// Color.parseColor throws on an unknown format; the exception is swallowed, so the
				// colour stays null.
				bigtextcolor = Color.parseColor(model.getConfig().getBigtextcolor());
			} catch (Exception e) {}
		
		if(!TextUtils.isEmpty(model.getConfig().getPricetextcolor()))
			try {
				pricetextcolor = Color.parseColor(model.getConfig().getPricetextcolor());
			} catch (Exception e) {}
	}

	@Override
	public int getCount() {
		return data.isDataEmpty() ? 0 : data.getEvenlist().size() ;
	}

	@Override
	public Object getItem(int position) {
		return data.isDataEmpty() ? null : (DataBean)data.getEvenlist().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are not used, so every row reports 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_hotcake_layout, null);
			holder.name = (TextView)convertView.findViewById(R.id.item_hotcake_name);
			holder.price = (TextView)convertView.findViewById(R.id.item_hotcake_price);
			holder.image = (ImageView)convertView.findViewById(R.id.item_hotcake_image);
			holder.label = (ImageView)convertView.findViewById(R.id.item_hotcake_logo);
			convertView.setTag(holder);
			// Scaling runs once, when the view is inflated; recycled views already carry it.
			AutoUtils.autoSize(convertView);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		DataBean bean = (DataBean)getItem(position);
		//角标
		int code = 0;
		try {
			Object jsobj = bean.getDataConfig();
			if (jsobj != null) {
				JSONObject config = new JSONObject(jsobj.toString());
				// The "jiaobiao" key picks the badge, with 1 to 4 mapping to four drawables; a
				// missing key, bad JSON or null config leaves code at 0, which clears the badge.
				code = config.getInt("jiaobiao");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (code) {
		case 1:
			holder.label.setImageDrawable(context.getResources().getDrawable(R.drawable.baokuan_baokuan));
			break;
		case 2:
			holder.label.setImageDrawable(context.getResources().getDrawable(R.drawable.baokuan_xinpin));
			break;
		case 3:
			holder.label.setImageDrawable(context.getResources().getDrawable(R.drawable.baokuan_zhijiang));
			break;
		case 4:
			holder.label.setImageDrawable(context.getResources().getDrawable(R.drawable.baokuan_remai));
			break;
		default:
			// Clearing stops a recycled cell from keeping the badge of the item it showed before.
			holder.label.setImageDrawable(null);
			break;
		}
		
		if(bigtextcolor!=null) {
			holder.name.setTextColor(bigtextcolor);
		}
		holder.name.setText(bean.getName());
		if(bean.isValidatePrice()) {
			if(pricetextcolor!=null) {
				holder.price.setTextColor(pricetextcolor);
			}
			holder.price.setText("¥ " + bean.getPrice());
		} else {
			// Empty text overwrites any price left over from the recycled cell.
			holder.price.setText("");
		}
		ImageUtil.DisplayImage(bean.getPicurl(), holder.image);
		return convertView;
	}
	
	private class ViewHolder {
		public ImageView image;
		public ImageView label;
		public TextView name;
		public TextView price;
	}

}
