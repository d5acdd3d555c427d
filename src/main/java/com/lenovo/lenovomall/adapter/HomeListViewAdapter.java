/*
 * Feeds a list view with home-page floors: each row inflates home_odd_floor, shows the floor title
 * and up to three products (one large on the left, two stacked on the right), and sets click
 * listeners that open CommonWebClientActivity with a "detailUrl" extra. The floor data is the
 * shared mFloorProductList, held by reference from the constructor or setmFloorProductList and
 * read by both getCount and getView. While that list is empty, getCount reports five rows and
 * getView returns them unfilled as placeholders.
 */
package com.lenovo.lenovomall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.home.bean.FloorProductBean;
import com.lenovo.lenovomall.home.bean.ProductList;
import com.lenovo.lenovomall.util.ImageAdapterUtil;
import com.lenovo.lenovomall.common.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeListViewAdapter extends BaseAdapter {
	/**
	 * Floors in display order, indexed directly by row position; the adapter keeps the caller's
	 * list object itself, so changes the caller makes to it show up here.
	 */
	public List<ProductList> mFloorProductList = new ArrayList<ProductList>();
	private Context mContext;

	public HomeListViewAdapter(Context context,
			List<ProductList> mFloorProductList) {
		mContext = context;
		this.mFloorProductList = mFloorProductList;
	}

	public List<ProductList> getmFloorProductList() {
		return mFloorProductList;
	}

	public void setmFloorProductList(List<ProductList> mFloorProductList) {
		this.mFloorProductList = mFloorProductList;
	}

	/**
	 * Number of placeholder rows added to the count; getCount recomputes it on every call from the
	 * current list size.
	 */
	private int mAddFloor = 0;

	@Override
	public int getCount() {
		// 无数据时显示5个空楼层占位
		if (mFloorProductList.size() <= 0) {
			mAddFloor = 5;
		} else {
			mAddFloor = 0;
		}
		// Example: an empty list gives 0 + 5 = 5 rows, while a list of 3 floors gives 3 + 0 = 3
		// rows.
		return mFloorProductList.size() + mAddFloor;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the floor object; code that needs the
		// floor data reads mFloorProductList instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every row uses the same floor layout, so all positions go through getForthView.
		return getForthView(position, convertView);
	}

	private View getForthView(final int position, View convertView) {
		// A new row is inflated on each call and the passed-in convertView is replaced; with a
		// null parent the root's layout parameters are not taken from the list.
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.home_odd_floor, null);
		final ForthViewHolder mViewHolder = new ForthViewHolder();
		mViewHolder.mFloor = (RelativeLayout) convertView
				.findViewById(R.id.id_floor);
		mViewHolder.mFloorTitle = (TextView) convertView
				.findViewById(R.id.id_floor_name);
		mViewHolder.mFloorMore = (ImageView) convertView
				.findViewById(R.id.id_show_more);
		mViewHolder.mLeftProduct = (RelativeLayout) convertView
				.findViewById(R.id.id_left_product);
		mViewHolder.mRightUpProduct = (LinearLayout) convertView
				.findViewById(R.id.id_right_up_product);
		mViewHolder.mRightDownProduct = (LinearLayout) convertView
				.findViewById(R.id.id_right_down_product);

		mViewHolder.mLeftImageView = (ImageView) convertView
				.findViewById(R.id.id_product1_img);
		mViewHolder.mLeftImageName = (TextView) convertView
				.findViewById(R.id.id_product1_name);
		mViewHolder.mLeftPrice = (TextView) convertView
				.findViewById(R.id.id_product1_price);

		mViewHolder.mRightImageView1 = (ImageView) convertView
				.findViewById(R.id.id_product2_img);
		mViewHolder.mRightImageName1 = (TextView) convertView
				.findViewById(R.id.id_product2_name);
		mViewHolder.mRightPrice1 = (TextView) convertView
				.findViewById(R.id.id_product2_price);

		mViewHolder.mRightImageView2 = (ImageView) convertView
				.findViewById(R.id.id_product3_img);
		mViewHolder.mRightImageName2 = (TextView) convertView
				.findViewById(R.id.id_product3_name);
		mViewHolder.mRightPrice2 = (TextView) convertView
				.findViewById(R.id.id_product3_price);
		// The holder is stored as the tag, but each call builds a new one rather than reading an
		// earlier one back.
		convertView.setTag(mViewHolder);
		// Placeholder case: with an empty list getCount still reports five rows, so those
		// positions must return the bare layout here before get(position) would run out of range.
		if (mFloorProductList == null || mFloorProductList.size() <= 0) {
			return convertView;
		}

		// 设置楼层标题
		mViewHolder.mFloorTitle.setText(mFloorProductList.get(position)
				.getFloortitle());
		// Copied into a final local so the listener can still read this floor's more address after
		// getView returns.
		final String moreUrl = mFloorProductList.get(position).getMore();
		mViewHolder.mFloor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,
						CommonWebClientActivity.class);
				intent.putExtra("detailUrl", moreUrl);
				mContext.startActivity(intent);
			}
		});
		// for循环设置楼层product数据
		List<FloorProductBean> mProductList = mFloorProductList.get(position)
				.getProductlist();
		// Only the first three products are shown: index 0 fills the left slot, 1 the upper right
		// and 2 the lower right, and any later index matches no case. With fewer than three
		// products the remaining slots keep the layout's defaults and get no listener.
		for (int j = 0; j < mProductList.size(); j++) {
			switch (j) {
			case 0: {
				final FloorProductBean mProduct = mProductList.get(0);
				String rawUrl = mProduct.getPicurl();
				// The left slot passes 300 to UrlAdapter, while both right slots pass 140.
				ImageUtil.DisplayImage(
						ImageAdapterUtil.UrlAdapter(mContext, rawUrl, 300),
						mViewHolder.mLeftImageView);

				mViewHolder.mLeftImageName.setText(mProduct.getProductname());
				// Price is prefixed with a full-width currency sign, so a price of 4999 shows as
				// ￥4999.
				mViewHolder.mLeftPrice.setText("￥" + mProduct.getPrice());
				final String detailUrl_left = mProduct.getDetailurl();
				mViewHolder.mLeftProduct
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(mContext,
										CommonWebClientActivity.class);
								intent.putExtra("detailUrl", detailUrl_left);
								mContext.startActivity(intent);
							}
						});
				break;
			}
			case 1: {
				final FloorProductBean mProduct = mProductList.get(1);
				String rawUrl = mProduct.getPicurl();
				ImageUtil.DisplayImage(
						ImageAdapterUtil.UrlAdapter(mContext, rawUrl, 140),
						mViewHolder.mRightImageView1);
				mViewHolder.mRightImageName1
						.setText(mProduct.getProductname());
				mViewHolder.mRightPrice1.setText("￥" + mProduct.getPrice());
				final String detailUrl_right_up = mProduct.getDetailurl();
				mViewHolder.mRightUpProduct
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(mContext,
										CommonWebClientActivity.class);
								intent.putExtra("detailUrl", detailUrl_right_up);
								mContext.startActivity(intent);
							}
						});
				break;
			}
			case 2: {
				final FloorProductBean mProduct = mProductList.get(2);
				
				String rawUrl = mProduct.getPicurl();
				ImageUtil.DisplayImage(
						ImageAdapterUtil.UrlAdapter(mContext, rawUrl, 140),
						mViewHolder.mRightImageView2);
				mViewHolder.mRightImageName2
						.setText(mProduct.getProductname());
				mViewHolder.mRightPrice2.setText("￥" + mProduct.getPrice());
				final String detailUrl_right_down = mProduct.getDetailurl();
				mViewHolder.mRightDownProduct
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(mContext,
										CommonWebClientActivity.class);
								intent.putExtra("detailUrl",
										detailUrl_right_down);
								mContext.startActivity(intent);
							}
						});
				break;
			}

			}
		}
		return convertView;

	}

	/**
	 * Holds one floor row's views: the header container, title and more icon, the three product
	 * containers that take clicks, and the image, name and price views of the left, upper-right
	 * and lower-right products.
	 */
	static class ForthViewHolder {
		public RelativeLayout mFloor;
		public TextView mFloorTitle;
		public ImageView mFloorMore;
		public ImageView mLeftImageView;
		public TextView mLeftImageName;
		public TextView mLeftPrice;

		public ImageView mRightImageView1;
		public TextView mRightImageName1;
		public TextView mRightPrice1;

		public ImageView mRightImageView2;
		public TextView mRightImageName2;
		public TextView mRightPrice2;
		public RelativeLayout mLeftProduct;
		public LinearLayout mRightUpProduct;
		public LinearLayout mRightDownProduct;
	}
}
