/*
 * Shows a paged list of paid orders that it fetches with HTTP GET and appends to one list backing
 * the ListView adapter. The first page is requested when the network is reported connected. When
 * the device is offline, the last cached response is replayed from preferences instead. Scrolling
 * to the bottom while idle asks for the next page. Every response goes through
 * analysisReponseData, which appends the items and hands UI updates to mHandler. The pageNo,
 * isLoading, isDone and isFirst fields carry paging state between the scroll listener, the request
 * callbacks and the parser.
 */
package com.lenovo.lenovomall.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lenovo.lenovomall.MainApplication;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.home.adapter.C2COrderDetailAdapter;
import com.lenovo.lenovomall.home.bean.C2COrderDetail;
import com.lenovo.lenovomall.home.bean.C2COrderDetailBean;
import com.lenovo.lenovomall.interfaces.INetObserver;
import com.lenovo.lenovomall.piwik.Tracker;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.NetRequestUtil;
import com.lenovo.lenovomall.common.util.NetworkUtil;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.common.util.RequestUtil;
import com.lenovo.lenovomall.common.util.RequestUtil.VolleyResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class C2COrderDetailActivity extends Activity implements INetObserver{
	private HashMap<String, String> cookieMap;
	private TextView mOrderDetailText;
	private ListView mListView;
	private LinearLayout mLinearLayoutFooter;
	
	private Context mContext;
	private C2COrderDetailAdapter adapter;
	/**
	 * Shared with the adapter built in initViews, so each parsed page is appended here and the
	 * list shows all pages loaded so far.
	 */
	List<C2COrderDetail> orderDetaillist= new ArrayList<C2COrderDetail>();
	private C2COrderDetailBean orderDetailBean= new C2COrderDetailBean();
	
	private RequestQueue mQueue;
	private Map<String, String> params = new HashMap<String, String>();
	private int selectedPosition;
	
	/**
	 * Incremented before each load-more request and decremented again if that request fails, so
	 * the same page is asked for on the next attempt.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * Set once a page comes back with no items; after that, reaching the bottom only records the
	 * scroll position.
	 */
	private boolean isDone = false;
	//表示第一次请求数据，加载更多时标志位
	private boolean isFirst = true;
	//加载更多请求进行中的标志位
	private boolean isLoading = false;
	
	private MainApplication app;
	private Tracker tracker = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetails);
		mQueue = NetRequestUtil.getInstance(this).getRequestQueue();
		mContext = this;
		initViews();
		
		app = MainApplication.getInstance();
		tracker = app.getTracker();
		
		tracker.setDispatchInterval(5);
		tracker.setScreenTitle("订单明细");
		tracker.trackScreenView("/C2C OrderList","订单明细");
		
	}
	
	
	/**
	 * Message 0 follows a non-empty page: it hides the empty text and footer and refreshes the
	 * list at selectedPosition. Message 1 shows the empty text and is sent only if the very first
	 * response had no items.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				mOrderDetailText.setVisibility(View.GONE);
				setOrderDetailData(selectedPosition);
				mLinearLayoutFooter.setVisibility(8);
				break;
			case 1:
				mOrderDetailText.setVisibility(View.VISIBLE);
				break;
			}
			
			
		}
		
	}; 
	
	/**
	 * Notifies the adapter before setSelection so the restored row exists, keeping the user at the
	 * last visible row rather than the top.
	 */
	protected void setOrderDetailData(int selectedPosition) {
		adapter.notifyDataSetChanged();
		mListView.setSelection(selectedPosition);
	}


	private TextView mTextView;
	private LinearLayout mLinearLayoutBack;
	
	private void initViews() {
		mLinearLayoutBack = (LinearLayout) findViewById(R.id.id_c2c_back);
		mTextView = (TextView) findViewById(R.id.c2c_top_title);
		mOrderDetailText = (TextView) findViewById(R.id.id_order_detail_text);
		mListView = (ListView) findViewById(R.id.id_order_detail_list);
		mLinearLayoutFooter = (LinearLayout) findViewById(R.id.ll_main_progress);
		adapter = new C2COrderDetailAdapter(this, orderDetaillist);
		mListView.setAdapter(adapter);
		mTextView.setText("订单明细");
		
		mLinearLayoutBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// isShow starts true, so a connected device fetches page 1 at once, while an offline one
		// parses the cached response under selectType 1000.
		if(NetworkUtil.isNetworkConnected(this))
			updateNetState(true);
		else
			analysisReponseData(PreferencesUtil.getString(this, "c2corderlist"),1000);
		
		mListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					int lastPosition = mListView.getLastVisiblePosition();
					int count = mListView.getCount() - 1;
					// Bottom test: with 10 rows, count is 9, so the last visible position must be
					// 9.
					if (lastPosition == count) {
						if (isDone) {
							selectedPosition = mListView
									.getLastVisiblePosition();
							// 已经加载完毕后执行
						} else if (!isLoading) {
							// Set before the request so that further idle events at the bottom do
							// not queue the same page twice.
							isLoading = true;
							mLinearLayoutFooter.setVisibility(View.VISIBLE);
							pageNo++;
							 selectedPosition = mListView
									.getLastVisiblePosition();
							// 加载更多动作
							getOrderDetailListData(pageNo, pageSize);
						}
					}

				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

			}

		});
		
		
	}
	
	/**
	 * True means the next connected notice should fetch. It is cleared on fetch and reset on
	 * disconnect, so each reconnection triggers one request for the current pageNo.
	 */
	boolean isShow = true;
	@Override
	public void updateNetState(boolean flag) {
		if(flag){
			if(isShow){//从无网到有网的切换时请求数据
				isShow = false;
				getOrderDetailListData(pageNo,pageSize);
			}
		}else{
			isShow = true;
		}
	}
	
	/**
	 * The lenovoid value stays empty when there is no cookie map. For page 2 with size 10, the
	 * query ends "&pageNo=2&pageSize=10". Type 1000 routes the reply to the parser.
	 */
	public void getOrderDetailListData(int pageNo, int pageSize){
		cookieMap = CookieUtil.getCookie(mContext);
		String lenovoid = "";
		
		if (cookieMap != null) {
			lenovoid = cookieMap.get("lenovocurrentlenovoid");
		} 
		
		String url_c2corderdetail = "https://m.mall.example/srv/payedOrderList.do";
		url_c2corderdetail +="?lenovoid=" + lenovoid +"&pageNo=" + pageNo +"&pageSize=" + pageSize;
		postData(url_c2corderdetail, 1000);

	}
	
	private RequestUtil request;
	/**
	 * A new RequestUtil is made per call and carries selectType back to the callbacks. Success
	 * clears isLoading before parsing.
	 */
	public synchronized void postData(String URL, final int selectType) {
		request = new RequestUtil(this,selectType);
		request.setMethod(Request.Method.GET);
		StringRequest stringRequest = request.getData(URL, params,
				new VolleyResponseListener() {

					@Override
					public void onResponse(String response,
							int selectType) {
						isLoading = false;
						analysisReponseData(response,selectType);
					}

					@Override
					public void onError(VolleyError error,
							int selectType) {
						// Only load-more requests set isLoading, so only they undo the page
						// increment; a failed first request leaves pageNo at 1.
						if (isLoading) {
							isLoading = false;
							pageNo--;
						}
						mLinearLayoutFooter.setVisibility(View.GONE);
						Toast.makeText(C2COrderDetailActivity.this, "请求数据出错，请稍后重试!",Toast.LENGTH_SHORT).show();
					}
				},false);
		mQueue.add(stringRequest);
	}
	
	public void analysisReponseData(String response,int selectType ){
		switch(selectType){
		case 1000:
			// Stores each raw response, so the cache holds only the latest page, and an offline
			// start shows just that page.
			PreferencesUtil.putString(this, "c2corderlist", response);
			orderDetailBean = JsonUtil.json2Bean(response, C2COrderDetailBean.class);
			if(null != orderDetailBean){
				if(orderDetailBean.getList().size()>0){
					isFirst = false;
					orderDetaillist.addAll(orderDetailBean.getList());
					mHandler.sendEmptyMessage(0);
				}
				else if (orderDetailBean.getList().size() == 0) {
					// An empty page marks the end of the data. isFirst is still true only if no
					// earlier page had items, which is the one case that shows the empty text.
					isDone = true;
					// 隐藏foot
					mLinearLayoutFooter.setVisibility(View.GONE);
					// 没有数据显示提示页面
					adapter = new C2COrderDetailAdapter(
							this, orderDetaillist);
					mListView.setAdapter(adapter);
					setOrderDetailData(selectedPosition);
					if(isFirst){
						isFirst = false;
						mHandler.sendEmptyMessage(1);
					}

				}
				
				
			}
			
			break;
		default:
			break;
		}
	}
	
}
