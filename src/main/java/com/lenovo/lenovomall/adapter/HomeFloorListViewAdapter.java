/*
 * Builds the home page's floor rows from a list of FloorProductBeanList entries, each giving a
 * title, a more-link, an optional ad and its products. Rows alternate between two layouts by
 * position parity, and both are bound through the same ViewHolder fields, so getItemViewType and
 * getView must agree on the parity. Each bind first resets the three product images to a
 * placeholder. setTitleAndGetFloor then fills the header and the ad and returns the product list,
 * which setProductItem and clearProductItem spread over the left, upper-right and lower-right
 * slots. With an empty list, getCount reports six placeholder rows.
 */
package com.lenovo.lenovomall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.lenovo.lenovomall.bean.FloorProductBeanList;
import com.lenovo.lenovomall.util.ImageAdapterUtil;
import com.lenovo.lenovomall.common.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/*首页楼层*/
public class HomeFloorListViewAdapter extends BaseAdapter {
	/**
	 * The constructor and the setter replace this reference, so the initial empty list only serves
	 * until then; getCount reads it with no null check.
	 */
	public List<FloorProductBeanList> mFloorProductBeanList = new ArrayList<FloorProductBeanList>();
	private Context mContext;
	/**
	 * Extra placeholder count, recomputed on every getCount call: 6 when the list is empty,
	 * otherwise 0.
	 */
	private int mAddFloor = 0;

	/**
	 * Keeps the caller's list reference rather than copying it, so later changes to that list
	 * appear after notifyDataSetChanged.
	 */
	public HomeFloorListViewAdapter(Context mContext, List<FloorProductBeanList> i_FloorProductBeanList) {
		super();
		this.mContext = mContext;
		this.mFloorProductBeanList = i_FloorProductBeanList;
	}

	public List<FloorProductBeanList> getmFloorProductBeanList() {
		return mFloorProductBeanList;
	}

	/**
	 * Only swaps the reference; the list redraws once the caller invokes notifyDataSetChanged.
	 */
	public void setmFloorProductBeanList(List<FloorProductBeanList> mFloorProductBeanList) {
		this.mFloorProductBeanList = mFloorProductBeanList;
	}
    //获取Item数量
	@Override
	public int getCount() {
		// Example: an empty list gives 0 + 6 = 6 rows, each showing only placeholder images,
		// because both binders skip the data step when the list is empty; five floors give 5 + 0 =
		// 5 rows.
		if (mFloorProductBeanList.size() <= 0) {
			mAddFloor = 6;
		} else {
			mAddFloor = 0;
		}
		return mFloorProductBeanList.size() + mAddFloor;
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself, not the floor bean; nothing in this adapter reads items
		// back through getItem.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getItemViewType(int position) {
		// Must match the parity test in getView, so that a recycled view handed back for a
		// position was inflated from the same layout: position 4 is type 0 and uses
		// home_floor_odd, position 5 is type 1 and uses home_floor_even.
		return position % 2 == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {

		// Two layouts, matching the two values that getItemViewType returns.
		return 2;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// Positions count from zero, so odd positions are the even-numbered floors: position 1 is
		// floor 2 and gets the even layout.
		if (i % 2 != 0){
			view = getEvenFloor(i, view);// 偶数楼层
		} else {
			view = getOddFloor(i, view);// 奇数楼层
		}
		return view;
		
	}

	/**
	 * 获取奇数层
	 * 
	 * @param position
	 * @param view
	 * @return
	 */
	private View getOddFloor(int position, View view) {
		ViewHolder mViewHolder;// 结构化布局
		FloorProductBean mProduct;

		// The holder is stored as the view's tag, so recycled rows skip the findViewById lookups.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.home_floor_odd,
					null);
			mViewHolder = new ViewHolder();
			initLayoutItem(view, mViewHolder);// 获取控件信息
			view.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) view.getTag();
		}
		// 设置异步加载前用户体验的默认图片
		mViewHolder.mLeftImageView.setImageResource(R.drawable.default_img2);
		mViewHolder.mRightImageView1.setImageResource(R.drawable.default_img2);
		mViewHolder.mRightImageView2.setImageResource(R.drawable.default_img2);
		// 获取对应楼层产品
		if (mFloorProductBeanList != null && mFloorProductBeanList.size() > 0) {
			//获取标题及商品
			List<FloorProductBean> mFloorProductBeanList2 = setTitleAndGetFloor(position, mViewHolder);

			// The switch fills at most three slots by index, and products after the third are
			// ignored. Each slot's image tag is set to its URL just before setProductItem, whose
			// load check compares against that tag.
			for (int i = 0; i < mFloorProductBeanList2.size(); i++) {
				mProduct = new FloorProductBean();
				switch (i) {// 产品
				case 0:
					mProduct = mFloorProductBeanList2.get(0); 
					mViewHolder.mLeftImageView.setTag(mProduct.getPicurl());
					// The left slot requests an image width of 300 and the right slots 140; the
					// value is passed on to ImageAdapterUtil.UrlAdapter.
					setProductItem(mViewHolder.mLeftProduct, mViewHolder,
							mProduct, mViewHolder.mLeftImageView,
							mViewHolder.mLeftImageName,
							mViewHolder.mLeftImageName2,
							mViewHolder.mLeftPrice, 300);
					break;
				case 1:
					mProduct = mFloorProductBeanList2.get(1);
					mViewHolder.mRightImageView1.setTag(mProduct.getPicurl());
					setProductItem(mViewHolder.mRightUpProduct, mViewHolder,
							mProduct, mViewHolder.mRightImageView1,
							mViewHolder.mRightImageName1,
							mViewHolder.mRightImageName11,
							mViewHolder.mRightPrice1, 140);
					break;
				case 2:
					mProduct = mFloorProductBeanList2.get(2);
					mViewHolder.mRightImageView2.setTag(mProduct.getPicurl());
					setProductItem(mViewHolder.mRightDownProduct, mViewHolder,
							mProduct, mViewHolder.mRightImageView2,
							mViewHolder.mRightImageName2,
							mViewHolder.mRightImageName22,
							mViewHolder.mRightPrice2, 140);
					break;
				}
			}
			// Clears the right slots the loop didn't reach, so a recycled row doesn't keep text
			// and a click target from an earlier floor; for example, two products clear only the
			// lower-right slot.
			if (mFloorProductBeanList2.size() < 2) {
				clearProductItem(mViewHolder.mRightUpProduct,
						mViewHolder.mRightImageName1,
						mViewHolder.mRightImageName11,
						mViewHolder.mRightPrice1);
			}
			if (mFloorProductBeanList2.size() < 3) {
				clearProductItem(mViewHolder.mRightDownProduct,
						mViewHolder.mRightImageName2,
						mViewHolder.mRightImageName22,
						mViewHolder.mRightPrice2);
			}
		}
		return view;
	}

	/**
	 * 获取偶数层
	 * 
	 * @param position
	 * @param view
	 * @return
	 */
	private View getEvenFloor(int position, View view) {
		ViewHolder mViewHolder;// 结构化布局

		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.home_floor_even,
					null);
			mViewHolder = new ViewHolder();
			initLayoutItem(view, mViewHolder);
			view.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) view.getTag();
		}
		// 设置异步加载前用户体验的默认图片
		mViewHolder.mLeftImageView.setImageResource(R.drawable.default_img2);
		mViewHolder.mRightImageView1.setImageResource(R.drawable.default_img2);
		mViewHolder.mRightImageView2.setImageResource(R.drawable.default_img2);
		// 获取对应楼层产品
		if (mFloorProductBeanList != null && mFloorProductBeanList.size() > 0) {
			//获取标题及商品
			List<FloorProductBean> mFloorProductBeanList2 = setTitleAndGetFloor(position, mViewHolder);
			
			// Fills the same three slots as the odd layout, but handles each product count as its
			// own case.
			if (mFloorProductBeanList2.size() >= 3) {
				mViewHolder.mLeftImageView.setTag(mFloorProductBeanList2
						.get(0).getPicurl());
				setProductItem(mViewHolder.mLeftProduct, mViewHolder,
						mFloorProductBeanList2.get(0),
						mViewHolder.mLeftImageView,
						mViewHolder.mLeftImageName,
						mViewHolder.mLeftImageName2, mViewHolder.mLeftPrice,
						300);
				mViewHolder.mRightImageView1.setTag(mFloorProductBeanList2
						.get(1).getPicurl());
				setProductItem(mViewHolder.mRightUpProduct, mViewHolder,
						mFloorProductBeanList2.get(1),
						mViewHolder.mRightImageView1,
						mViewHolder.mRightImageName1,
						mViewHolder.mRightImageName11,
						mViewHolder.mRightPrice1, 140);

				mViewHolder.mRightImageView2.setTag(mFloorProductBeanList2
						.get(2).getPicurl());
				setProductItem(mViewHolder.mRightDownProduct, mViewHolder,
						mFloorProductBeanList2.get(2),
						mViewHolder.mRightImageView2,
						mViewHolder.mRightImageName2,
						mViewHolder.mRightImageName22,
						mViewHolder.mRightPrice2, 140);
			} else if (mFloorProductBeanList2.size() == 2) {
				mViewHolder.mLeftImageView.setTag(mFloorProductBeanList2
						.get(0).getPicurl());
				setProductItem(mViewHolder.mLeftProduct, mViewHolder,
						mFloorProductBeanList2.get(0),
						mViewHolder.mLeftImageView,
						mViewHolder.mLeftImageName,
						mViewHolder.mLeftImageName2, mViewHolder.mLeftPrice,
						300);
				mViewHolder.mRightImageView1.setTag(mFloorProductBeanList2
						.get(1).getPicurl());
				setProductItem(mViewHolder.mRightUpProduct, mViewHolder,
						mFloorProductBeanList2.get(1),
						mViewHolder.mRightImageView1,
						mViewHolder.mRightImageName1,
						mViewHolder.mRightImageName11,
						mViewHolder.mRightPrice1, 140);
				
				// The placeholder was already set above; here the missing third slot also has its
				// text blanked and its click removed.
				mViewHolder.mRightImageView2
						.setImageResource(R.drawable.default_img2);
				clearProductItem(mViewHolder.mRightDownProduct,
						mViewHolder.mRightImageName2,
						mViewHolder.mRightImageName22,
						mViewHolder.mRightPrice2);
			} else if (mFloorProductBeanList2.size() == 1) {
				// With one product only the left slot is filled, and both right slots are cleared.
				mViewHolder.mLeftImageView.setTag(mFloorProductBeanList2
						.get(0).getPicurl());
				setProductItem(mViewHolder.mLeftProduct, mViewHolder,
						mFloorProductBeanList2.get(0),
						mViewHolder.mLeftImageView,
						mViewHolder.mLeftImageName,
						mViewHolder.mLeftImageName2, mViewHolder.mLeftPrice,
						300);
				mViewHolder.mRightImageView1
						.setImageResource(R.drawable.default_img2);
				
				mViewHolder.mRightImageView2
						.setImageResource(R.drawable.default_img2);
				clearProductItem(mViewHolder.mRightUpProduct,
						mViewHolder.mRightImageName1,
						mViewHolder.mRightImageName11,
						mViewHolder.mRightPrice1);
				clearProductItem(mViewHolder.mRightDownProduct,
						mViewHolder.mRightImageName2,
						mViewHolder.mRightImageName22,
						mViewHolder.mRightPrice2);
			}
		}

		return view;
	}

	/**
	 * 获取标题及楼层商品
	 * @param position
	 * @param mViewHolder
	 */
	private List<FloorProductBean> setTitleAndGetFloor(int position, ViewHolder mViewHolder) {
		//获取楼层标题信息
		FloorProductBeanList floorBean = mFloorProductBeanList.get(position);
		String floorTitle = floorBean.getFloortitle();//获取楼层标题
		final String advertisedetailurl = floorBean.getAdvertisedetailurl();//广告url
		String advertisepicurl = floorBean.getAdvertisepicurl();//广告图片
		mViewHolder.mFloorTitle.setText(floorTitle);//楼层标题
		
		//更多按钮监听并跳转网页的url地址
		final String moreUrl = floorBean.getMore();
		// The whole floor container opens the more-link. The listener is replaced on each bind so
		// it follows the floor now shown, with the URL held in a final local.
		mViewHolder.mFloor.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(mContext,CommonWebClientActivity.class);
				it.putExtra("detailUrl", moreUrl);
				mContext.startActivity(it);
			}
			
		});
		
		//获得商品信息
		List<FloorProductBean> mFloorProductBeanList2 = floorBean.getProductlist();

		// TextUtils.isEmpty treats null and an empty string alike, so either one hides the ad
		// block. VISIBLE has to be restored in the else branch because the view may be recycled
		// from a floor whose ad was hidden.
		if (TextUtils.isEmpty(advertisepicurl)) {//广告链接为空时，隐藏LinearLayout
			mViewHolder.mAdvertiseLinear.setVisibility(View.GONE);
		}else{
			mViewHolder.mAdvertiseLinear.setVisibility(View.VISIBLE);//显示LinearLayout
			// 720 is the width requested for the ad image.
			ImageUtil.DisplayImage(ImageAdapterUtil.UrlAdapter(mContext, advertisepicurl, 720), mViewHolder.mAdvertiseImage);//广告图片自适应
			
			// The ad click listener is set only when a detail URL exists.
			if (advertisedetailurl!=null) {
				mViewHolder.mAdvertiseImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent it = new Intent(mContext,CommonWebClientActivity.class);
						it.putExtra("detailUrl", advertisedetailurl);
						mContext.startActivity(it);
					}
				});
			}
		}
		// Returned straight from the bean; both callers call size() on it.
		return mFloorProductBeanList2;
	}

	/**
	 * 获取控件信息
	 * 
	 * @param view
	 * @param holder
	 */
	private void initLayoutItem(View view, ViewHolder holder) {
		
		// Both floor layouts must define every one of these ids, since the same lookup fills the
		// holder for either layout.
		holder.mFloor = (RelativeLayout) view.findViewById(R.id.id_home_floor);
		// 楼层标题及更多
		holder.mFloorTitle = (TextView) view.findViewById(R.id.id_home_floor_name);
		holder.mFloorMore = (ImageView) view.findViewById(R.id.id_home_show_more);

		holder.mLeftProduct = (LinearLayout) view.findViewById(R.id.id_home_left_product);//左边
		holder.mRightUpProduct = (LinearLayout) view.findViewById(R.id.id_home_right_up_product);//右上边
		holder.mRightDownProduct = (LinearLayout) view.findViewById(R.id.id_home_right_down_product);//右下边

		// 左边
		holder.mLeftImageView = (ImageView) view.findViewById(R.id.id_home_product1_img);
		holder.mLeftImageName = (TextView) view.findViewById(R.id.id_home_product1_name);
		holder.mLeftImageName2 = (TextView) view.findViewById(R.id.id_home_product1_name2);
		holder.mLeftPrice = (TextView) view.findViewById(R.id.id_home_product1_price);
		
		// 右边1
		holder.mRightImageView1 = (ImageView) view.findViewById(R.id.id_home_product2_img);
		holder.mRightImageName1 = (TextView) view.findViewById(R.id.id_home_product2_name);
		holder.mRightImageName11 = (TextView) view.findViewById(R.id.id_home_product2_name2);
		holder.mRightPrice1 = (TextView) view.findViewById(R.id.id_home_product2_price);
		
		// 右边2
		holder.mRightImageView2 = (ImageView) view.findViewById(R.id.id_home_product3_img);
		holder.mRightImageName2 = (TextView) view.findViewById(R.id.id_home_product3_name);
		holder.mRightImageName22 = (TextView) view.findViewById(R.id.id_home_product3_name2);
		holder.mRightPrice2 = (TextView) view.findViewById(R.id.id_home_product3_price);

		holder.mAdvertiseLinear = (LinearLayout) view.findViewById(R.id.id_advertise_linear);
		holder.mAdvertiseImage = (ImageView) view.findViewById(R.id.id_floor_advertise_img);
	}

	/**
	 * 
	 * @param mLayout
	 *            整个布局的容器
	 * @param holder
	 *            布局的构造类
	 * @param product
	 *            要显示的产品
	 * @param mImageView
	 *            产品图片
	 * @param mName1
	 *            产品名称
	 * @param mName2
	 *            产品副名称
	 * @param mPrice
	 *            产品价格
	 * @param ImgWidth
	 *            图片宽度
	 */
	public void setProductItem(LinearLayout mLayout, ViewHolder holder,
			FloorProductBean product, ImageView mImageView, TextView mName1,
			TextView mName2, TextView mPrice, int ImgWidth) {
		// 加载图片 再判断tag是否一致
		String url = product.getPicurl();
		// Callers set the tag to this same URL just beforehand, so the image loads whenever the
		// URL is non-null; a null URL leaves the placeholder in place.
		if (url != null && url.equals(mImageView.getTag())) {
			ImageUtil.DisplayImage(ImageAdapterUtil.UrlAdapter(
							mContext, url, ImgWidth), mImageView);
		}
		mName1.setText(product.getProductname());
		// The second name line is hidden when absent and shown again otherwise, because a recycled
		// slot may have been hidden for an earlier product.
		if (product.getProductname2() == null) {
			mName2.setVisibility(View.GONE);
		} else {
			mName2.setVisibility(View.VISIBLE);
			mName2.setText(product.getProductname2());
		}
		mPrice.setText("¥" + product.getPrice());
		final String detailUrl_left = product.getDetailurl();
		// Replaces any earlier listener on the slot, so a click opens the product bound now.
		mLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it=new Intent(mContext,CommonWebClientActivity.class);
				it.putExtra("detailUrl", detailUrl_left);
				mContext.startActivity(it);
			}
		});
	}

	/**
	 * Empties a slot's text and drops its click listener so an empty slot opens nothing; the image
	 * is left to the placeholder the caller already set.
	 */
	private void clearProductItem(LinearLayout mLayout, TextView mName1,
			TextView mName2, TextView mPrice) {
		mName1.setText("");
		mName2.setText("");
		mPrice.setText("");
		mLayout.setOnClickListener(null);
	}

	// ViewHolder缓存,防止频繁inflate 提升效率 关键字static
	static class ViewHolder {
		// 布局
		public LinearLayout mLeftProduct;// 左边产品
		public LinearLayout mRightUpProduct;// 上面产品
		public LinearLayout mRightDownProduct;// 底部产品

		public RelativeLayout mFloor;
		// 标题
		public TextView mFloorTitle;
		public ImageView mFloorMore;
		// 左侧商品
		public ImageView mLeftImageView;// 左边产品
		public TextView mLeftImageName;
		public TextView mLeftImageName2;
		public TextView mLeftPrice;
		// 右侧产品1
		public ImageView mRightImageView1;// 右边产品
		public TextView mRightImageName1;
		public TextView mRightImageName11;
		public TextView mRightPrice1;
		// 右侧产品2
		public ImageView mRightImageView2;// 底部产品
		public TextView mRightImageName2;
		public TextView mRightImageName22;
		public TextView mRightPrice2;
		// 广告
		public LinearLayout mAdvertiseLinear;// 广告
		public ImageView mAdvertiseImage;// 广告图片
	}
}
