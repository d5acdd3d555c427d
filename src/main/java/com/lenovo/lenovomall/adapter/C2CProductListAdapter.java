/*
 * Binds each C2C product row: it casts the item to C2CListBean, stamps it with the adapter's
 * lenovoId, fills the image, name, price, coupon amount and score, and attaches one click listener
 * to both the image and the share button. The listener branches on the id of the view clicked. A
 * click on the image opens the product link in the web activity. A click on the share button
 * either calls the share utility directly or hands the bean to the share activity, depending on
 * what ShareContentManager.isEmpty returns.
 */
package com.lenovo.lenovomall.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.home.activity.C2CShareProductActivity;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.home.bean.C2CListBean;
import com.lenovo.lenovomall.home.manager.ShareContentManager;
import com.lenovo.lenovomall.common.util.ImageUtil;
import com.lenovo.lenovomall.util.ShareSDKUtil;
import com.lenovo.lenovomall.common.adapter.ViewHolder;

public class C2CProductListAdapter extends CommonAdapter{
	/**
	 * Copied into every bean that convert binds; it stays null when the one-argument constructor
	 * is used, so beans are then stamped with null.
	 */
	private String lenovoId;
	public C2CProductListAdapter(Context context) {
		super(context, R.layout.item_c2c_productlist);
	}
	
	public C2CProductListAdapter(Context context,String lenovoId) {
		super(context, R.layout.item_c2c_productlist);
		this.lenovoId = lenovoId;
	}

	@Override
	public void convert(ViewHolder holder, Object bean) {
		C2CListBean item = (C2CListBean)bean;
		// Sets the id on the bean itself, so both click paths below receive it along with the
		// product data.
		item.setLenovoId(lenovoId);
		// A new listener is made on every bind, holding this row's bean, so a recycled row never
		// keeps the previous row's bean.
		C2CClickShareListener c2cClickShareListener = new C2CClickShareListener(item);
		ImageView image = (ImageView) holder.getView(R.id.c2c_product_image);
		image.setOnClickListener(c2cClickShareListener);		
		ImageUtil.DisplayImage(item.getPicURL(), image);
		
		TextView name = (TextView) holder.getView(R.id.c2c_product_name);
		name.setText(item.getProductName());
		
		TextView price = (TextView) holder.getView(R.id.c2c_product_price);
		price.setText("￥"+item.getPrice());
		
		TextView favourdata = (TextView) holder.getView(R.id.c2c_tv_product_favourdata);
		favourdata.setText("￥"+item.getCouponamount());
		
		TextView awarddata = (TextView) holder.getView(R.id.c2c_tv_product_awarddata);
		// Appending an empty string turns the score into a String for setText.
		awarddata.setText(item.getScore()+"");
		
		
		//设置分享监听器
		LinearLayout shareBtn = (LinearLayout) holder.getView(R.id.c2c_llbtn_onekeyshare);
		shareBtn.setOnClickListener(c2cClickShareListener);
	}

	private class C2CClickShareListener implements View.OnClickListener{
		
		private C2CListBean item;
		
		
		public C2CClickShareListener(C2CListBean item) {
			super();
			this.item = item;
		}


		@Override
		public void onClick(View v) {
			Intent it;
			// The switch is needed because one instance serves both views; clicks on any other id
			// do nothing.
			switch (v.getId()) {
			case R.id.c2c_product_image:
					it = new Intent(mContext,CommonWebClientActivity.class);
					// The web activity reads the URL from the "detailUrl" extra, the same key the
					// floor adapter uses.
					it.putExtra("detailUrl", item.getLinkURL());
				mContext.startActivity(it);
				break;
			case R.id.c2c_llbtn_onekeyshare:
				if(ShareContentManager.getInstance().isEmpty())
				{
					ShareSDKUtil.showShare(mContext, "有好东西推荐,来看看吧!", item);
				}else
				{
					it = new Intent(mContext,C2CShareProductActivity.class);
					Bundle bundle = new Bundle();
					// The bean travels as a Serializable under the key "bean".
					bundle.putSerializable("bean", item);
					it.putExtras(bundle);
					mContext.startActivity(it);
				}
				break;
			}
		}
		
	}
	
}
