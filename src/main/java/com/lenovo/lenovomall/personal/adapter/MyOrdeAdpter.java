/*
 * Supplies grid cells for order entries, each with a name, an image and a count badge. Counts
 * arrive through two setters: controlNumberByOrde gives the return, ship, confirm and pay counts,
 * and controlNumberPJByOrde gives pJ. getView maps them to fixed positions 0 to 4 as unPay,
 * unShip, unConfirm, pJ and return. A count still at -1 leaves its cell's badge untouched, and 0
 * hides it.
 */
package com.lenovo.lenovomall.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.util.ImageUtil;
import com.lenovo.lenovomall.personal.bean.AssetBean;

import java.util.LinkedList;
import java.util.List;

public class MyOrdeAdpter extends BaseAdapter {
	private String imagpath = "";
	private LinkedList<String> imagList = null;
	private List<AssetBean.Orderdetail> list = null;
	/**
	 * All five counts start at -1, meaning not yet supplied.
	 */
	private int returnCount = -1;
	private int unShipCount = -1;
	private int unConfirmCount = -1;
	private int unPayCount = -1;
	private int pJ = -1;
	private Context context;

	public MyOrdeAdpter(List<AssetBean.Orderdetail> list, Context context) {
		this.list = list;

		this.context = context;
		imagList = new LinkedList<String>();

	}

	public void controlNumberPJByOrde(int pJ) {
		this.pJ = pJ;
	}

	/**
	 * The arguments come in the order return, ship, confirm, pay, which differs from the display
	 * order, so callers must pass them in this order.
	 */
	public void controlNumberByOrde(int returnCount, int unShipCount,
			int unConfirmCount, int unPayCount) {
		this.returnCount = returnCount;
		this.unConfirmCount = unConfirmCount;
		this.unPayCount = unPayCount;
		this.unShipCount = unShipCount;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is local here, so each call works only on its own cell's holder.
		viewHoled holed;
		if (convertView == null) {
			holed = new viewHoled();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_asset_gridview_item, null);
			holed.image = (ImageView) convertView
					.findViewById(R.id.my_gridView_item_imagview_id);
			holed.texts = (TextView) convertView
					.findViewById(R.id.my_gridView_item_textview_id);
			holed.couponNumber = (TextView) convertView
					.findViewById(R.id.coupon_number_text_id);
			convertView.setTag(holed);
		} else {
			holed = (viewHoled) convertView.getTag();
		}
		holed.texts.setText(list.get(position).getName());

		// A null path is always passed to ImageUtil and never stored in the tag. A non-null path
		// is loaded only when it differs from the tag.
		String path = list.get(position).getPicurl();
		String tag = (String) holed.image.getTag();
		if (path == null) {
			ImageUtil.DisplayImage(path, holed.image);
		} else {
			if (tag != path) {
				ImageUtil.DisplayImage(path, holed.image);
				holed.image.setTag(path);
			}
		}
		// Example: with unPayCount 2, cell 0 shows "2"; with 0 the badge hides; with -1 a reused
		// cell keeps whatever badge it had.
		if (unPayCount > -1 && position == 0) {
			if (unPayCount == 0) {
				holed.couponNumber.setVisibility(View.GONE);
			} else {
				holed.couponNumber.setText("" + unPayCount);
				holed.couponNumber.setVisibility(View.VISIBLE);
			}
		}
		if (unShipCount > -1 && position == 1) {
			if (unShipCount == 0) {
				holed.couponNumber.setVisibility(View.GONE);
			} else {
				holed.couponNumber.setText("" + unShipCount);
				holed.couponNumber.setVisibility(View.VISIBLE);
			}
		}
		if (unConfirmCount > -1 && position == 2) {

			if (unConfirmCount == 0) {
				holed.couponNumber.setVisibility(View.GONE);
			} else {
				holed.couponNumber.setText("" + unConfirmCount);
				holed.couponNumber.setVisibility(View.VISIBLE);

			}

		}
		// pJ comes from its own setter, so it can be updated apart from the four order counts.
		if (pJ > -1 && position == 3) {
			if (pJ == 0) {
				holed.couponNumber.setVisibility(View.GONE);
			} else {
				holed.couponNumber.setText("" + pJ);
				holed.couponNumber.setVisibility(View.VISIBLE);
			}
		}
		if (returnCount > -1 && position == 4) {
			if (returnCount == 0) {
				holed.couponNumber.setVisibility(View.GONE);
			} else {
				holed.couponNumber.setText("" + returnCount);
				holed.couponNumber.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	class viewHoled {
		ImageView image;
		TextView texts;
		TextView couponNumber;
	}

}
