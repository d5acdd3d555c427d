/*
 * Supplies grid cells for asset entries, each showing a name, an image and an optional count
 * badge. Cells are inflated once and reused through a holder stored as the view tag.
 * controlNumberByAsset stores two counts that getView applies to fixed positions: the first to
 * position 1 and the second to position 0. A count still at its initial -1 leaves that badge
 * untouched.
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

public class MyAssetAdpter extends BaseAdapter {
	private List<AssetBean.Assetdetail> list = null;
	private Context context;
	private String imagpath = "";
	private LinkedList<String> imagList = null;
	/**
	 * -1 means no count has been supplied yet.
	 */
	private int ledounubmer = -1;
	private int youhuiquan = -1;

	public MyAssetAdpter(List<AssetBean.Assetdetail> list, Context context) {
		this.list = list;
		this.context = context;
		imagList = new LinkedList<String>();
	}

	/**
	 * The new counts appear only in cells bound after this call, because getView reads these
	 * fields at bind time.
	 */
	public void controlNumberByAsset(int youhuiquan, int ledounubmer) {

		this.youhuiquan = youhuiquan;
		this.ledounubmer = ledounubmer;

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

	viewHoled holed = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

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

		// The image tag remembers the path last loaded into that ImageView, so a reused cell that
		// already shows this path skips reloading. A null path always goes to ImageUtil and is not
		// stored.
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
		// Example: youhuiquan 3 shows "3" on position 1, 0 hides the badge, and -1 keeps whatever
		// the reused cell already had.
		if (youhuiquan > -1 && position == 1) {
			if (youhuiquan == 0) {
				holed.couponNumber.setVisibility(View.GONE);
			} else {
				holed.couponNumber.setText("" + youhuiquan);
				holed.couponNumber.setVisibility(View.VISIBLE);
			}
		}
		if (ledounubmer > -1 && position == 0) {
			if (ledounubmer == 0) {
				holed.couponNumber.setVisibility(View.GONE);
			} else {
				holed.couponNumber.setText("" + ledounubmer);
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
