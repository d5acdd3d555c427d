/*
 * Feeds a list widget with recommended items, one row per RecommendBean showing a thumbnail,
 * title, promotion text, price and a share icon. getView inflates a row once, caches its child
 * views in a ViewHoled tag, then rebinds every field from the item at that position. Tapping the
 * share icon logs an analytics event through PassParameter and opens ShareSDKTool, unless the
 * thumbnail path is empty.
 */
package com.lenovo.lenovomall.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.util.ImageUtil;
import com.lenovo.lenovomall.entity.PassParameter;
import com.lenovo.lenovomall.home.cell.video.RecommendBean;
import com.lenovo.sharesdk.ShareSDKTool;

import java.util.List;

public class FloatViewAdpter extends BaseAdapter {

	/**
	 * Backing data, held by reference; a null list reads as zero rows in getCount.
	 */
	private List<RecommendBean> list = null;

	private Context context = null;

	private PassParameter parameter;

	public FloatViewAdpter(List<RecommendBean> list, Context mC) {
		this.list = list;
		this.context = mC;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoled holed = null;
		// A recycled row already carries its ViewHoled in its tag, so the findViewById lookups run
		// only for newly inflated rows.
		if (convertView == null) {
			holed = new ViewHoled();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.float_view_layout_item, null);
			holed.imageView = (ImageView) convertView
					.findViewById(R.id.float_view_item_imageview_id);
			holed.describe = (TextView) convertView
					.findViewById(R.id.float_view_item_textview_describe_id);
			holed.title = (TextView) convertView
					.findViewById(R.id.float_view_item_textview_title_id);

			holed.price = (TextView) convertView
					.findViewById(R.id.float_view_item_textview_price_id);
			holed.shareimag = (ImageView) convertView
					.findViewById(R.id.float_view_item_imagview_share_id);
			convertView.setTag(holed);
		} else {
			holed = (ViewHoled) convertView.getTag();
		}

		// 设置图片
		ImageUtil.InitImageLoader(context);

		// The thumbnail path is read at bind time and captured by the click listener, while the
		// other share fields are reread from the list when the icon is tapped.
		final String ThumbnailsPicturePath = list.get(position)
				.getThumbnailsPicturePath();

		ImageUtil.DisplayImage(list.get(position).getThumbnailsPicturePath(),
				holed.imageView);

		holed.describe.setText(list.get(position).getAppPromotion());
		holed.title.setText(list.get(position).getName());
		holed.price.setText(String.valueOf(list.get(position).getAppPrice()));
		// A new listener replaces the old one on every bind, so a recycled row shares the item at
		// its current position.
		holed.shareimag.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String name ="";
				String AppPromotion ="";
				String AppUrl ="";
				name=list.get(position).getName();
				AppPromotion=list.get(position).getAppPromotion();
				AppUrl=list.get(position).getAppUrl();
				// Each null field gets its own toast, but none of them stops the share below.
				if(name==null){
					Toast.makeText(context, "name is null", Toast.LENGTH_LONG).show();
				}
				if(AppPromotion==null){
					Toast.makeText(context, "AppPromotion is null", Toast.LENGTH_LONG).show();
				}
				if(AppUrl==null){
					Toast.makeText(context, "AppUrl is null", Toast.LENGTH_LONG).show();
				}
				
				
				if (ThumbnailsPicturePath.equals("")) {
					Toast.makeText(context, "后台没有配置图片不能分享",
							Toast.LENGTH_LONG).show();
				} else {
					parameter = PassParameter.getInstance(context);
					// The analytics tag ends with the item code, e.g. code 12 gives
					// latag_android_live_share_12; the shared link gets ?fromapp appended.
					parameter.eventAnalysisParameter("ShareVideo","latag_android_live_share_"+String.valueOf(list.get(position).getCode()));
					ShareSDKTool.doShare(context, list.get(position).getName(),
							list.get(position).getAppPromotion(),
							ThumbnailsPicturePath, list.get(position).getAppUrl()+"?fromapp");
				}

			}
		});
		return convertView;
	}

	/**
	 * Cached child views of one row, stored as that row's tag.
	 */
	class ViewHoled {
		ImageView imageView;
		ImageView shareimag;
		TextView title;
		TextView describe;
		TextView price;
	}

}
