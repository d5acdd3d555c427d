/*
 * Shows a titled grid of hot-sale products whose prices are fetched live. onCreateView sets up the
 * title from the cell config. onActivityCreated registers for cell state broadcasts, attaches the
 * adapter and click handler, blanks every stored price and requests fresh prices for all item
 * codes. The HTTP callback parses the reply and posts to mHandler: on success it writes prices
 * into the cell's beans and redraws the grid, and on failure it hides the module. refresh repeats
 * the request, and oldJson suppresses a reply equal to the last applied one.
 */
package com.lenovo.lenovomall.home.cell.hotcake;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.util.ImageUtil;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.L;
import com.lenovo.lenovomall.common.util.StringUtil;
import com.lenovo.lenovomall.common.util.Util;
import com.lenovo.lenovomall.home.bean.DataBean;
import com.lenovo.lenovomall.home.bean.PriceBean;
import com.lenovo.lenovomall.home.bean.PriceBeanMap;
import com.lenovo.lenovomall.home.cell.CellBroadcast;
import com.lenovo.lenovomall.home.cell.CellFragment;
import com.lenovo.lenovomall.home.view.InnerGridView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotCakeType extends CellFragment implements CellBroadcast.ICellStateListener {
	private InnerGridView mGridView;
	private HotCakeAdapter mHotcakeAdapter;
	private ImageView mTitleImage;
	private TextView mTitleText;
	private PriceBeanMap mPriceMap;
	private String oldJson;
	private CellBroadcast receiver = new CellBroadcast();
	/**
	 * For sort 2, title "Phones" and the first product, the format gives "首页-楼层2-Phones-产品1-"
	 * followed by the link.
	 */
	private final String dataFormat = "首页-楼层%d-%s-产品%d-%s";
	
	private final int GETPRICE_SUCCESS = 0;
    private final int GETPRICE_FAIL = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.cell_hotcake, container, false);
		mTitleImage = (ImageView)v.findViewById(R.id.hotcake_title_img);
		mTitleText = (TextView)v.findViewById(R.id.hotcake_title_txt);
		// Fake bold draws the title as bold without needing a bold typeface.
		mTitleText.getPaint().setFakeBoldText(true);
		mGridView = (InnerGridView)v.findViewById(R.id.hotcake_gridview);

		if(mCellBean != null && mCellBean.getConfig() != null) {
			if(!TextUtils.isEmpty(mCellBean.getConfig().getTitleIcon())) {
				ImageUtil.DisplayImage(mCellBean.getConfig().getTitleIcon(), mTitleImage);
			}
			if(!TextUtils.isEmpty(mCellBean.getConfig().getTitlecolor())) {
				// Stays null when the colour fails to parse, which keeps the layout's colour.
				Integer color = null;
				try {
					color = Color.parseColor(mCellBean.getConfig().getTitlecolor());
				} catch (Exception e) {}
				
				if(color!=null)
					mTitleText.setTextColor(color);
			}
		}
		
		if(!TextUtils.isEmpty(mCellBean.getTitle())) {
			mTitleText.setText(mCellBean.getTitle());
		}
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		receiver.registerReceiver(mContext,this);
		mHotcakeAdapter = new HotCakeAdapter(getContext(), mCellBean);
		// Reset so that the first reply after creation always counts as new.
		oldJson = null;
		mGridView.setAdapter(mHotcakeAdapter);

		// 点击事件
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				// The clicked item is taken from getDatalist by its grid position.
				DataBean item = mCellBean.getDatalist().get(position);
				Intent intent = new Intent(getContext(),CommonWebClientActivity.class);

				String linkUri = item.getLinkurl();
				intent.putExtra("collectData", String.format(dataFormat,mCellBean.getSort(),mCellBean.getTitle(),position+1,linkUri));
				intent.putExtra("detailUrl", linkUri);
				startActivity(intent);
			}
		});
		
		// Prices are blanked before the request so that no earlier values show while the new reply
		// is pending.
		clearPrice();
		requestPrice(assemblePriceUrl());
	}
	
	private void clearPrice(){
		for(DataBean bean : mCellBean.getDatalist()){
			bean.setPrice("");
		}
	}
	
	/*通过价格url，请求并解析价格数据*/
    private void requestPrice(String url){
       L.d("price", url);
    	if(url != null) {
    		OkHttpUtils.get().url(url).build().execute(new StringCallback(){

				@Override
				public void onError(Request request, Exception e) {
					mHandler.sendEmptyMessage(GETPRICE_FAIL);
				}

				@Override
				public void onResponse(String response) {
					try {
						JSONObject jsobj1 = new JSONObject(response);
					    if(jsobj1.getInt("status") == 200 && jsobj1.getInt("size") > 0) {
					    	String priceData = jsobj1.getString("data");
					    	mPriceMap = new PriceBeanMap(JsonUtil.json2List(priceData, new TypeToken<List<PriceBean>>(){}));
					    	// A reply is skipped when the map is invalid or when
					    	// StringUtil.equalWithoutBlank reports it equal to oldJson; the grid
					    	// then stays as it is.
					    	if(mPriceMap.isValidate() && !StringUtil.equalWithoutBlank(oldJson, response) ) {
					    		mHandler.sendEmptyMessage(GETPRICE_SUCCESS);
					    		oldJson = response;
					    	}
					    }else {
					    	// A non-200 status or a size of zero hides the module.
					    	mHandler.sendEmptyMessage(GETPRICE_FAIL);
					    }
					} catch (JSONException e) {
						e.printStackTrace();
						mHandler.sendEmptyMessage(GETPRICE_FAIL);
					}
				}
			});
    	}
    }
    
    /*组装Url*/
    private String assemblePriceUrl(){
    	String priceUrl = Util.getUrlForType("getPriceUrl");
	    if(priceUrl == null) {
	    	// Fallback base URL; codes A1 and B2 make the result end in "A1,B2".
	    	priceUrl = "http://m.mall.example/cache/query?m=hmget&k=product_price&f=";
	    }
       for(int i = 0; i<mCellBean.getDatalist().size(); i++){
    	   if(i == 0) {
    		   priceUrl += mCellBean.getDatalist().get(i).getItemcode();
    	   }else {
    		   priceUrl += ","+ mCellBean.getDatalist().get(i).getItemcode();
    	   } 
       }
       return priceUrl;
    }
    
    private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETPRICE_SUCCESS:
				// Prices are written before notifyDataSetChanged so that the rebound cells read
				// the new values.
				fillPrice();
				mView.setVisibility(View.VISIBLE);
				mHotcakeAdapter.notifyDataSetChanged();
				break;
			case GETPRICE_FAIL:
				// Clearing it lets the next reply be applied even when it matches the last good
				// one.
				oldJson = null;
				mView.setVisibility(View.GONE);//如果获取价格数据失败，隐藏模块
				break;
			default:
				break;
			}
		}
    	
    };
    
	private void fillPrice() {
		for(DataBean bean : mCellBean.getDatalist()){
			// Each bean's price is looked up in the map by item code and stored on the cell's bean
			// in place.
			bean.setPrice(mPriceMap.getPrice(bean.getItemcode()));
		}
	}

	@Override
	public void onDestroy() {
		receiver.unregisterReceiver(mContext);
		super.onDestroy();
	}

	@Override
	public void refresh() {
		// Unlike FloorscrollType, prices are fetched again on refresh, while show and hidden do
		// nothing.
		requestPrice(assemblePriceUrl());
	}

	@Override
	public void hidden() {
	}

	@Override
	public void show() {
	}
}
