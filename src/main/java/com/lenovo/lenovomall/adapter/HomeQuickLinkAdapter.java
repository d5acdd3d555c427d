/*
 * Binds a list of QuickLink entries to an adapter view, one home_quicklink_item per entry showing
 * the link's image and name. The list is kept by reference from the constructor, and getCount,
 * getItem and getView all index into it directly.
 */
package com.lenovo.lenovomall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.bean.BaseViewHolder;
import com.lenovo.lenovomall.home.bean.QuickLink;
import com.lenovo.lenovomall.util.ImageAdapterUtil;
import com.lenovo.lenovomall.common.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeQuickLinkAdapter extends BaseAdapter {

	public List<QuickLink> quicklist = new ArrayList<QuickLink>();
	private Context mContext;

	public HomeQuickLinkAdapter(Context context, List<QuickLink> quicklist) {
		mContext = context;
		this.quicklist = quicklist;
	}

	@Override
	public int getCount() {
		return this.quicklist.size();
	}

	@Override
	public Object getItem(int position) {
		return quicklist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Inflates only when no recycled row is passed; attachToRoot false applies the parent's
		// layout parameters without adding the row, which the adapter view does itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.home_quicklink_item, parent, false);

		}

		// Data is bound on every call, so a recycled row is overwritten with the current
		// position's link.
		ImageView iv = BaseViewHolder.get(convertView, R.id.id_quicklink_image);
		TextView tv = BaseViewHolder.get(convertView, R.id.id_quicklink_text);

		QuickLink bean = quicklist.get(position);
		String rawUrl = bean.getPicurl();
		// The image address goes through UrlAdapter with size 90 before loading.
		ImageUtil.DisplayImage(ImageAdapterUtil.UrlAdapter(mContext, rawUrl, 90) , iv);
		tv.setText(bean.getName());
		
		return convertView;
	}
}
