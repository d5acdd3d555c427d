/*
 * Shows a horizontal strip of only those products that currently have a positive discount.
 * onCreateView inflates and binds the views, and initViews attaches an adapter that starts empty;
 * onViewCreated then builds one price query URL from every item code and fires the request. The
 * response is parsed inside the HTTP callback, but each visible change goes through mHandler:
 * success runs fillPrice, which writes prices and discounts back into the data items and gives the
 * filtered list to the adapter, while failure hides the whole module. oldJson keeps the last
 * applied response so an identical repeat does nothing.
 */
package com.lenovo.lenovomall.home.cell.floorscroll;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.lenovo.autolayout.AutoRelativeLayout;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.adapter.BaseRecyclerAdapter;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.Util;
import com.lenovo.lenovomall.home.bean.DataBean;
import com.lenovo.lenovomall.home.bean.PriceBean;
import com.lenovo.lenovomall.home.bean.PriceBeanMap;
import com.lenovo.lenovomall.home.cell.CellBroadcast;
import com.lenovo.lenovomall.home.cell.CellFragment;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *FloorscrollType
 *横向滚动的楼层模块
 */
public class FloorscrollType extends CellFragment implements BaseRecyclerAdapter.OnItemClickListener, CellBroadcast.ICellStateListener {

    @InjectView(R.id.id_title_name)
    TextView idTitleName;
    @InjectView(R.id.id_title_container)
    AutoRelativeLayout idTitleLinear;
    @InjectView(R.id.id_floorscroll_rv)
    RecyclerView idFloorscrollRv;
    /**
     * This is the cell's own datalist, so fillPrice changes the cell's items in place.
     */
    private List<DataBean> mDataBean;
    private PriceBeanMap mPriceMap;
    private String priceUrl;
    /**
     * The list the adapter shows; onItemClick indexes it by adapter position, so both must keep
     * referring to this same list.
     */
    private List<DataBean> tempBeanList = new ArrayList<>();
    private FloorScrollAdapter floorScrollAdapter;
    private String oldJson;
    private CellBroadcast receiver = new CellBroadcast();
    
    /**
     * Message codes that the request callback posts and mHandler dispatches.
     */
    private final int GETPRICE_SUCCESS = 0;
    private final int GETPRICE_FAIL = 1;

    @Override
    public void onItemClick(View view, Object data, int position) {
    	Intent intent = new Intent(mContext,CommonWebClientActivity.class);
    	// The tracking string is "首页_<sort>_手机端专享轮播图_<position+1>_<link>"; for sort 3 and the
    	// first item it starts with "首页_3_手机端专享轮播图_1_".
    	StringBuilder collectData = new StringBuilder();
    	collectData.append("首页");
		collectData.append("_").append(mCellBean.getSort());
		collectData.append("_手机端专享轮播图");
		collectData.append("_").append(position + 1);
		collectData.append("_").append(tempBeanList.get(position).getLinkurl());
		intent.putExtra("collectData", collectData.toString());
		intent.putExtra("detailUrl", tempBeanList.get(position).getLinkurl());
		startActivity(intent);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cell_floorscroll, container, false);
        ButterKnife.inject(this, view);
        initViews();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering lets the broadcast helper call show, hidden and refresh on this fragment;
        // onDestroy undoes it.
        receiver.registerReceiver(mContext,this);
        priceUrl = Util.getUrlForType("getPriceUrl");
	    // Fallback base URL for when no configured one exists; item codes are appended directly
	    // after it.
	    if(priceUrl == null) {
	    	priceUrl = "http://m.mall.example/cache/query?m=hmget&k=product_price&f=";
	    }
       // Codes are joined with commas, so codes A1 and B2 give the base followed by "A1,B2"; the
       // finished URL is kept in the field for later show calls.
       for(int i = 0; i<mCellBean.getDatalist().size(); i++){
    	   if(i == 0) {
    		   priceUrl += ((DataBean)mCellBean.getDatalist().get(i)).getItemcode();
    	   }else {
    		   priceUrl += ","+ ((DataBean)mCellBean.getDatalist().get(i)).getItemcode();
    	   } 
       }
       requestPrice(priceUrl);
    }

    @Override
    public void onDestroy() {
        receiver.unregisterReceiver(mContext);
        super.onDestroy();
    }

    private void initViews() {
        if(mCellBean != null){
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            idFloorscrollRv.setLayoutManager(mLinearLayoutManager);
            //清除缓存的价格
            mCellBean.clearPriceAndName2();
            mDataBean = mCellBean.getDatalist();
            // The adapter starts with no data and the strip stays empty until fillPrice passes the
            // discounted list.
            floorScrollAdapter = new FloorScrollAdapter(idFloorscrollRv, null);
            // With oldJson null, the first successful response always counts as new.
            oldJson = null;
            floorScrollAdapter.setOnItemClickListener(this);
            idFloorscrollRv.setAdapter(floorScrollAdapter);
            idTitleLinear.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,CommonWebClientActivity.class);
    				// When the cell has no "more" link, a title click does nothing.
    				if(mCellBean.getMore() != null && !mCellBean.getMore().equals("")) {
    					StringBuilder collectData = new StringBuilder();
    					collectData.append("首页");
    					collectData.append("_").append(mCellBean.getSort());
    					collectData.append("_手机端专享标题");
    					collectData.append("_").append("1");
    					collectData.append("_").append(mCellBean.getMore());
    					intent.putExtra("collectData", collectData.toString());
    					intent.putExtra("detailUrl", mCellBean.getMore());
    					startActivity(intent);
    				}
				}
			});
            if (!TextUtils.isEmpty(mCellBean.getTitle())) {
            	idTitleName.setText(mCellBean.getTitle());
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
    
    
    private void requestPrice(String url){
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
					    // A status other than 200, or a size of zero, counts as failure and hides
					    // the module.
					    if(jsobj1.getInt("status") == 200 && jsobj1.getInt("size") > 0) {
					    	String priceData = jsobj1.getString("data");
					    	mPriceMap = new PriceBeanMap(JsonUtil.json2List(priceData, new TypeToken<List<PriceBean>>(){}));
					    	// If the parsed map is not valid, no message is sent and the module
					    	// keeps its current state.
					    	if(mPriceMap.isValidate()){
					    		// The match ignores case; a repeat of the applied response sends
					    		// nothing, so the list is not rebuilt.
					    		if(!response.equalsIgnoreCase(oldJson)){
					    		    mHandler.sendEmptyMessage(GETPRICE_SUCCESS);
					    		    oldJson = response;
					    		}
					    		
					    	}
					    }else {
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
    
    private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETPRICE_SUCCESS:
				fillPrice();
				break;
			case GETPRICE_FAIL:
				// Clearing it lets the next good response be applied even when it equals the last
				// one.
				oldJson = null;
				mView.setVisibility(View.GONE);//如果获取价格数据失败，隐藏模块
				break;
			default:
				break;
			}
		}
    	
    };

	@Override
	public void refresh() {
		//do nothing
		
	}

	@Override
	public void hidden() {
		//do nothing
	}

	@Override
	public void show() {
		// Queries again with the URL built in onViewCreated; oldJson drops the reply if it matches
		// the one already shown.
		requestPrice(priceUrl);
	}


	private void fillPrice() {
		// Cleared first so that repeated fills do not add the same items twice.
		tempBeanList.clear();
		for(DataBean bean : mDataBean){
			bean.setName2(mPriceMap.getDiscount(bean.getItemcode()));
			bean.setPrice(mPriceMap.getPrice(bean.getItemcode()));
			try {
				// The discount must parse to a number above zero: "50" keeps the item, "0" drops
				// it, and an empty or non-numeric value throws NumberFormatException, which skips
				// the item.
				double discount = Double.parseDouble(mPriceMap.getDiscount(bean.getItemcode())); 
				if (discount > 0) {
					tempBeanList.add(bean);
				} 
			}catch (NumberFormatException e) {
			}
		}
		// The module is hidden when no item has a discount and is shown again as soon as one does.
		if(tempBeanList.size() == 0) {
			mView.setVisibility(View.GONE);//没有优惠商品时隐藏模块
		}else {
			mView.setVisibility(View.VISIBLE);
	        floorScrollAdapter.setData(tempBeanList);
            floorScrollAdapter.notifyDataSetChanged();
		}
	}
}
