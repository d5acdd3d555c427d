/*
 * Drives a partner programme home screen: it fetches carousel pictures and checks whether the
 * signed-in member is a partner user, then updates the UI. Requests go through postData onto a
 * shared Volley queue with the WebView cookie string, and replies return to analysisReponseData
 * tagged 1000 for the carousel, 1001 for a check started by the partner button, or 1002 for the
 * check on load. Results set the singleton manager's partner flag and post messages to mHandler,
 * which fills the pager, opens the next screen or relabels the button. Carousel replies are cached
 * in preferences and replayed when offline.
 */
package com.lenovo.lenovomall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lenovo.lenovomall.MainApplication;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.bean.C2CC1UserBean;
import com.lenovo.lenovomall.bean.C2CHomeBean;
import com.lenovo.lenovomall.bean.C2CScrollPicture;
import com.lenovo.lenovomall.interfaces.INetObserver;
import com.lenovo.lenovomall.manager.C2CPartnerManager;
import com.lenovo.lenovomall.piwik.Tracker;
import com.lenovo.lenovomall.util.CookieUtil;
import com.lenovo.lenovomall.util.JsonUtil;
import com.lenovo.lenovomall.util.MySingleton;
import com.lenovo.lenovomall.util.NetworkUtil;
import com.lenovo.lenovomall.util.PreferencesUtil;
import com.lenovo.lenovomall.util.RequestUtil;
import com.lenovo.lenovomall.view.C2CAutoPlayViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class C2CHomeActivity extends Activity implements View.OnClickListener,
		INetObserver {
	private static final String LENOVO_ID = "lenovocurrentlenovoid";
	private static final String USER_NAME = "lenovocurrentusername";
	private Map<String, String> params = new HashMap<String, String>();
	private RequestUtil request;
	private RequestQueue mQueue;
	private LinearLayout mLinearLayoutBack;
	private C2CAutoPlayViewPager mAutoPlayViewPager;
	private TextView mText_Rules, mTitle;
	private Button mBtn_ToBePartner;
	public C2CHomeBean mC2CHomeBean = new C2CHomeBean();
	public C2CC1UserBean mIsC1UserBean = new C2CC1UserBean();
	public List<C2CScrollPicture> mScrollPictureList = new ArrayList<C2CScrollPicture>();
	/**
	 * Singleton whose partner flag is read by onResume, the handler and getCookie.
	 */
	public C2CPartnerManager mangager = C2CPartnerManager.getInstance();
	private Tracker tracker = null;
	private HashMap<String, String> cookieMap;
	private Context mContext;
	private MainApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_c2chome);
		mQueue = MySingleton.getInstance(this).getRequestQueue();
		mContext = this;
		app = MainApplication.getInstance();
		initView();
		initListeners();
		// The tracker is configured before the first screen view is recorded.
		tracker = app.getTracker();
		tracker.setDispatchInterval(5);
		tracker.setScreenTitle("首页");
		tracker.trackScreenView("/C2C Main", "合伙人首页");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.v("c2c", "xiugai3" + mangager.isC1User());
		// Re-reads the shared flag every time the screen comes back to the foreground.
		setPartnerButtonText(mangager.isC1User());
	}

	/**
	 * Only switches to the partner text; a false flag leaves the current label as it is, so the
	 * label does not revert within this instance.
	 */
	private void setPartnerButtonText(boolean isFlag) {
		if (isFlag) {
			mBtn_ToBePartner.setText("合伙人推荐产品");
		}
	}

	private void initListeners() {
		mTitle.setOnClickListener(this);
		mBtn_ToBePartner.setOnClickListener(this);
		mText_Rules.setOnClickListener(this);
		mLinearLayoutBack.setOnClickListener(this);
	}

	private void initView() {
		mTitle = (TextView) findViewById(R.id.c2c_top_title);
		mAutoPlayViewPager = (C2CAutoPlayViewPager) findViewById(R.id.id_partner_viewpager);
		mBtn_ToBePartner = (Button) findViewById(R.id.id_tobepartner);
		mText_Rules = (TextView) findViewById(R.id.rules);
		mLinearLayoutBack = (LinearLayout) findViewById(R.id.id_c2c_back);
		mTitle.setText("商城合伙人");
		// initView also starts loading: online it goes through updateNetState, offline it replays
		// the cached carousel JSON as type 1000.
		if (NetworkUtil.isNetworkConnected(this)) {
			updateNetState(true);
		} else {
			Toast.makeText(this, "没有连接到网络!", Toast.LENGTH_SHORT).show();
			analysisReponseData(
					PreferencesUtil.getString(this, "c2chomedata"),
					1000);
		}
	}

	protected void setAutoPlayViewPagerData() {
		mAutoPlayViewPager.setViewPagerData(this, mScrollPictureList, true);
	}

	/**
	 * Stops repeated loads: only the first connected report after creation, or after a disconnect,
	 * sends requests.
	 */
	boolean isShow = true;

	@Override
	public void updateNetState(boolean isConnected) {
		Log.v("c2c", "NetWork State is connected? " + isConnected);
		if (isConnected) {
			if (isShow) {
				isShow = false;
				checkC1User();
				postData("http://m.shop.example/srv/c2cproductscarousel.do?plat=3",
						1000);
			}
		} else {
			isShow = true;
		}
	}

	public synchronized void postData(String URL, int selectType) {
		// A new RequestUtil per call carries selectType through to the callback, which uses it to
		// pick the parsing branch; setMethod(0) matches Volley's GET code.
		request = new RequestUtil(this, selectType);
		request.setMethod(0);
		// The cookie value comes from the WebView cookie store for the site, not from CookieUtil.
		String sessionId = getCookies();
		StringRequest stringRequest = request.getData(URL, params, sessionId,
				new RequestUtil.VolleyResponseListener() {

					@Override
					public void onResponse(String response, int selectType) {
						analysisReponseData(response, selectType);
					}

					@Override
					public void onError(VolleyError error, int selectType) {
						// Failures are only logged; nothing is retried and the UI is left as it
						// was.
						Log.v("c2c", error + "");
					}
				}, false);
		mQueue.add(stringRequest);
	}

	List<String> imageUrls = new ArrayList<String>();

	// 1000: carousel data, 1001: C1 check from the apply button, 1002: C1 check on load
	public void analysisReponseData(String response, int selectType) {
		switch (selectType) {
		case 1000:
			// Cached before parsing, so any reply, parsable or not, replaces the offline copy.
			PreferencesUtil.putString(this, "c2chomedata", response);
			mC2CHomeBean = JsonUtil.json2Bean(response,
					C2CHomeBean.class);
			if (mC2CHomeBean != null && mC2CHomeBean.getCarousellist() != null) {
				if (mC2CHomeBean.getCarousellist().size() > 0) {
					// The pager is rebuilt only when the picture URLs change: old [a,b] against
					// new [a,b] is skipped, while new [a,c] or [a] reloads. An empty old list
					// always counts as changed, so the first load goes through.
					if (!compareScroll(mScrollPictureList,
							mC2CHomeBean.getCarousellist())) {
						mScrollPictureList.clear();
						mScrollPictureList.addAll(mC2CHomeBean
								.getCarousellist());
						if (mScrollPictureList.size() > 0) {
							imageUrls.clear();
							for (int i = 0; i < mScrollPictureList.size(); i++) {
								C2CScrollPicture mScrollPicture = mScrollPictureList
										.get(i);
								imageUrls.add(mScrollPicture.getPicURL());
							}
						}
						mHandler.sendEmptyMessage(0);
					}
				}
			} else {
				Toast.makeText(this, "首页加载数据出错！", Toast.LENGTH_SHORT).show();
			}

			break;
		case 1001:
			mIsC1UserBean = JsonUtil.json2Bean(response,
					C2CC1UserBean.class);
			if (mIsC1UserBean != null) {
				Log.v("c2c", "c1用户返回值：" + mIsC1UserBean.getRc());
				// rc 0 defers to usertype, where 1 sets the partner flag; rc 2 clears it; each
				// path posts 1 so the button action continues.
				switch (mIsC1UserBean.getRc()) {
				case 0:
					if (mIsC1UserBean.getUsertype() == 1) {
						mangager.setC1User(true);
						mHandler.sendEmptyMessage(1);
					} else {
						mangager.setC1User(false);
						mHandler.sendEmptyMessage(1);
					}
					break;
				case 2:
					mangager.setC1User(false);
					mHandler.sendEmptyMessage(1);
					break;
				// Clears stored cookies and sends the user to sign in instead of going on; any
				// other rc does nothing.
				case 401:
					CookieUtil.clearAllCookie();
					Intent intent = new Intent(this, C2CPersonalLogin.class);
					startActivity(intent);
					break;
				}

			}
			break;
		// Decodes the reply as 1001 does but posts 2, which only relabels the button; with no 401
		// branch, any other rc leaves the flag as it was.
		case 1002:
			mIsC1UserBean = JsonUtil.json2Bean(response,
					C2CC1UserBean.class);
			if (mIsC1UserBean != null) {
				Log.v("c2c", "c1用户返回值：" + mIsC1UserBean.getRc());
				switch (mIsC1UserBean.getRc()) {
				case 0:
					if (mIsC1UserBean.getUsertype() == 1) {
						mangager.setC1User(true);
						mHandler.sendEmptyMessage(2);
					} else {
						mangager.setC1User(false);
						mHandler.sendEmptyMessage(2);
					}
					break;
				case 2:
					mangager.setC1User(false);
					mHandler.sendEmptyMessage(2);
					break;
				}
			}
			break;
		}
	}

	/**
	 * Created during construction on the main thread and bound to its looper, so these UI steps
	 * run there whichever thread sends the message.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setAutoPlayViewPagerData();
				break;
			case 1:
				Log.v("c2c", "xiugai1");
				jumpFromApplyBtn();
				break;
			case 2:
				setPartnerButtonText(mangager.isC1User());
				Log.v("c2c", "xiugai2" + mangager.isC1User());
				break;
			}
		}

		// Partners go straight to the product list; everyone else opens the application page in
		// the web client.
		private void jumpFromApplyBtn() {
			if (mangager.isC1User()) {
				Intent intent = new Intent(C2CHomeActivity.this,
						C2CProductListActivity.class);
				intent.putExtra("isFirst", false);
				startActivity(intent);
			} else {
				Intent intent = new Intent(
						C2CHomeActivity.this,
						C2CCommonWebClientActivity.class);
				intent.putExtra("detailUrl",
						"http://m.shop.example/android/c2c/application.html");
				startActivity(intent);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_tobepartner:
			if (NetworkUtil.isNetworkConnected(this)) {
				// getCookie decides from stored cookies: no member id opens sign-in, a known
				// partner opens the product list, and anyone else gets a 1001 check first.
				getCookie();
			} else {
				Toast.makeText(this, "没有连接到网络!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rules:

			// mC2CHomeBean starts non-null and becomes null only when json2Bean returns null for a
			// carousel reply.
			if (mC2CHomeBean == null) {
				Toast.makeText(this, "首页加载数据出错！", Toast.LENGTH_SHORT).show();
				break;
			}
			String url = mC2CHomeBean.getActivitydetails();

			Intent intent = new Intent();
			intent.setClass(this, C2CCommonWebClientActivity.class);
			intent.putExtra("detailUrl", url);
			startActivity(intent);
			break;
		case R.id.id_c2c_back:
			finish();
			break;
		}
	}

	private void getCookie() {
		cookieMap = CookieUtil.getCookie(mContext);
		String userName = null;
		if (cookieMap != null) {
			// The member id stored under LENOVO_ID becomes the membercode query value of the
			// partner check.
			userName = cookieMap.get(LENOVO_ID);
			if (userName != null) {
				if (mangager.isC1User()) {
					Intent intent = new Intent(this,
							C2CProductListActivity.class);
					intent.putExtra("isFirst", false);
					startActivity(intent);
				} else {
					String url_IsC1 = "http://m.shop.example/srv/isc1.do?membercode="
							+ userName;
					postData(url_IsC1, 1001);
				}
			} else {
				Intent intent = new Intent(this, C2CPersonalLogin.class);
				startActivity(intent);
			}
		} else {
			Intent intent = new Intent(this, C2CPersonalLogin.class);
			startActivity(intent);
		}

	}

	/**
	 * Load-time counterpart of getCookie: without a member id it clears the flag locally and
	 * relabels through message 2 instead of asking the user to sign in.
	 */
	private void checkC1User() {
		cookieMap = CookieUtil.getCookie(mContext);
		String userName = null;
		if (cookieMap != null) {
			userName = cookieMap.get(LENOVO_ID);
			if (userName != null) {
				String url_IsC1 = "http://m.shop.example/srv/isc1.do?membercode=" + userName;
				postData(url_IsC1, 1002);
			} else {
				mangager.setC1User(false);
				mHandler.sendEmptyMessage(2);
			}
		} else {
			mangager.setC1User(false);
			mHandler.sendEmptyMessage(2);
		}
	}

	/**
	 * Returns true only when both lists are non-empty, the same size and match pairwise by picture
	 * URL; a null or empty list on either side returns false, which callers treat as changed.
	 */
	public boolean compareScroll(List<C2CScrollPicture> oldStringList,
			List<C2CScrollPicture> newStringList) {
		if (oldStringList == null || newStringList == null) {
			return false;
		} else {
			if (oldStringList.size() == 0 || newStringList.size() == 0) {
				return false;
			}

			if (oldStringList.size() == newStringList.size()) {
				for (int i = 0; i < oldStringList.size(); i++) {
					if (!oldStringList.get(i).getPicURL()
							.equals(newStringList.get(i).getPicURL())) {
						return false;
					}
				}
			} else {
				return false;
			}
		}
		return true;
	}

	private String getJsessionId() {
		cookieMap = CookieUtil.getCookie(mContext);
		String JSESSIONID = "";
		if (cookieMap != null) {
			JSESSIONID = cookieMap.get("JSESSIONID");
			JSESSIONID = "JSESSIONID=" + JSESSIONID;
		}
		return JSESSIONID;
	}

	private String getCookies() {

		// CookieSyncManager is set up before the read, as older platform versions require before
		// CookieManager is used.
		CookieSyncManager.createInstance(mContext);
		CookieManager cookieManager = CookieManager.getInstance();
		String cookieStr = cookieManager
				.getCookie("http://m.shop.example/android/redirectmy.html");
		return cookieStr;

	}

}
