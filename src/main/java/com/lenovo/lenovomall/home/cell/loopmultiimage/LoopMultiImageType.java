/*
 * Shows a self-advancing carousel of products, six per page, in a home-screen cell. It fetches a
 * JSON product list with a cookie header, stores it in the LoopMultiManager singleton, and
 * rebuilds the pager and its page dots through a Handler. That Handler also drives rotation: a
 * delayed MSG_UPDATE_IMAGE moves one page forward and re-posts itself every three seconds, while
 * drag and idle callbacks from the page listener pause and restart it. The cell is hidden when the
 * request fails or returns no products, and show() fetches again.
 */
package com.lenovo.lenovomall.home.cell.loopmultiimage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.PhoneInfoUtil;
import com.lenovo.lenovomall.common.util.Util;
import com.lenovo.lenovomall.home.cell.CellBroadcast;
import com.lenovo.lenovomall.home.cell.CellFragment;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class LoopMultiImageType extends CellFragment implements
		CellBroadcast.ICellStateListener {
	/**
	 * Each message first clears any queued MSG_UPDATE_IMAGE, so the cases below start with no
	 * pending advance; MSG_KEEP_SILENT relies on this alone to pause rotation.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mHandler.hasMessages(MSG_UPDATE_IMAGE)) {
				mHandler.removeMessages(MSG_UPDATE_IMAGE);
			}
			switch (msg.what) {
			case HTTP_SUCCESS:
				refreshView();
				break;
			case MSG_UPDATE_IMAGE:
				// Advances from the last known page, which MSG_PAGE_CHANGED keeps in step with
				// manual swipes.
				currentItem++;
				mViewPager.setCurrentItem(currentItem);
				mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE,
						MSG_DELAY);
				break;
			case MSG_KEEP_SILENT:
				break;
			case MSG_BREAK_SILENT:
				mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE,
						MSG_DELAY);
				break;
			case MSG_PAGE_CHANGED:
				// Records the page chosen by a swipe or by setCurrentItem so the next advance
				// starts from it.
				currentItem = msg.arg1;
				break;
			default:
				break;
			}
		}

	};
	private ViewPager mViewPager;
	private int currentItem = 0;
	private LoopMultiAdapter mAdapter;
	private List<View> mDotViewsList;
	private List<MultiImageBean> mFavourBean;
	/**
	 * Last response body applied; a later identical response does not rebuild the pager.
	 */
	private String oldJson;

	/**
	 * Message codes for mHandler; MSG_DELAY is the rotation period in milliseconds.
	 */
	private final int HTTP_SUCCESS = 0;
	private final int MSG_UPDATE_IMAGE = 1;
	private final int MSG_KEEP_SILENT = 2;
	private final int MSG_BREAK_SILENT = 3;
	private final int MSG_PAGE_CHANGED = 4;
	private final long MSG_DELAY = 3000;
	private String url;

	private CellBroadcast receiver = new CellBroadcast();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View v = inflater
				.inflate(R.layout.cell_multi_loopimage, container, false);
		return v;
	}

	/**
	 * 猜你喜欢商品请求
	 * 
	 */
	private void favourRequest(String url) {
		// 有Cookie
		String cookieValue = CookieUtil.getAPPCookie(mContext);
		// Extends the app cookie with an LA_C_Id entry holding the device IMEI, sent as the
		// request's cookie header.
		StringBuffer sb = new StringBuffer();
		sb.append(";LA_C_Id=").append(PhoneInfoUtil.getImei(mContext));
		cookieValue += sb.toString();

		if(url!=null){
			OkHttpUtils.get().addHeader("cookie", cookieValue).url(url).build().execute(new StringCallback() {
					@Override
					public void onError(Request request, Exception e) {
						// A failed request hides the whole cell.
						mView.setVisibility(View.GONE);
					}

					@Override
					public void onResponse(String response) {
						mFavourBean = JsonUtil.json2List(response,
								new TypeToken<List<MultiImageBean>>() {
								});

						// A null or empty list hides the cell; otherwise the cell is shown again,
						// because an earlier call may have hidden it.
						if (null == mFavourBean || mFavourBean.size() == 0) {
							mView.setVisibility(View.GONE);
						} else {
							mView.setVisibility(View.VISIBLE);
							// Only a body that differs from the last one, ignoring case, replaces
							// the shared pages and triggers refreshView through HTTP_SUCCESS, so
							// repeated show() calls with unchanged data leave the pager where it
							// is; posting through mHandler runs refreshView on the handler's
							// thread.
							if(!response.equalsIgnoreCase(oldJson)){
								oldJson = response;
								LoopMultiManager.getInstance().setData(mFavourBean);
								mHandler.sendEmptyMessage(HTTP_SUCCESS);
							}
						}
					}

				});
		}
	}

	/**
	 * Rebinds the pager to the adapter and rebuilds one dot per page, the first dark; with no data
	 * only the adapter and listener are set and no rotation is started.
	 */
	public void refreshView() {
		LinearLayout mDotLayout = (LinearLayout) mView
				.findViewById(R.id.dotLayout);
		mDotLayout.removeAllViews();
		mViewPager  = (ViewPager) mView.findViewById(R.id.rollingPager);
		mViewPager.setFocusable(true);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new LoopPageChangeListener());

		if (mAdapter != null && mAdapter.getDataCount() > 0) {
			mDotViewsList.clear();
			for (int i = 0; i < mAdapter.getDataCount(); i++) {
				ImageView dotView = new ImageView(mContext);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.leftMargin = 4;
				lp.rightMargin = 4;
				mDotLayout.addView(dotView, lp);
				mDotViewsList.add(dotView);
			}
			for (int i = 0; i < mDotViewsList.size(); i++) {
				if (i == 0) {
					mDotViewsList.get(i).setBackgroundResource(
							R.drawable.dot_dark);
				} else {
					mDotViewsList.get(i)
							.setBackgroundResource(R.drawable.dot_gray);
				}
			}
			// Starts in the middle of the virtual range so backward swipes work too; e.g. 3 pages
			// gives item 300, and 300 % 3 = 0 shows the first page, matching the dark first dot.
			mViewPager.setCurrentItem(mAdapter.getDataCount() * 100);
			mHandler.sendEmptyMessageDelayed(MSG_BREAK_SILENT, MSG_DELAY);// 延迟后开始自动轮播
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The dot list and adapter must exist before the request, since refreshView and the page
		// listener read them.
		mDotViewsList = new ArrayList<>();
		mAdapter = new LoopMultiAdapter(mContext);
		receiver.registerReceiver(mContext, this);
		// Falls back to a built-in request address when no configured one is found.
		url = Util.getUrlForType("guestInterestUrl");
		if(url==null){
			url = "https://m.shop.example//api/products/getinstantpersonalization?nums=18&salesPlat=3&goodsCode=00000&position=1&pageIndex=1";
		}
		favourRequest(url);

	}

	@Override
	public void onDestroy() {
		receiver.unregisterReceiver(mContext);
		// Drops queued rotation and refresh messages so none run after the fragment is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void refresh() {

	}

	@Override
	public void hidden() {

	}

	@Override
	public void show() {
		// Fetches again each time the cell is shown; the response check decides whether the pager
		// is rebuilt.
		favourRequest(url);
	}

	private class LoopPageChangeListener implements
			android.support.v4.view.ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			// ViewPager states: 0 is idle, 1 is dragging, and 2 (settling) is ignored; idle
			// re-arms the advance, which also restores rotation after any message has cleared the
			// pending one.
			switch (state) {
			case 0:
				mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY); // 启动自动轮播
				break;
			case 1:
				mHandler.sendEmptyMessage(MSG_KEEP_SILENT); // 停止自动轮播
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@SuppressLint("NewApi")
		@Override
		public void onPageSelected(int pos) {
			// Sent through mHandler, so recording the page also clears any pending advance.
			mHandler.sendMessage(Message.obtain(mHandler, MSG_PAGE_CHANGED,
					pos, 0));// 记录当前页
			for (int i = 0; i < mDotViewsList.size(); i++) {
				// The lit dot is the position modulo the page count, e.g. position 301 with 3
				// pages lights dot 1.
				if (i == pos % mAdapter.getDataCount()) {
					mDotViewsList.get(i)
							.setBackgroundResource(R.drawable.dot_dark);
				} else {
					mDotViewsList.get(i)
							.setBackgroundResource(R.drawable.dot_gray);
				}
			}
		}
	}
}
