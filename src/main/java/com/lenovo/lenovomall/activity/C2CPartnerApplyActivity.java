/*
 * Screen where a user picks a partner type and applies to become that kind of partner. On creation
 * it either requests the type list from the server, when a network is connected, or parses the
 * last cached response, and then fills the list through a Handler. Tapping a row stores its index
 * in choosePosition. The apply button then opens the registration web page for the "其他用户" type, or
 * sends an apply request carrying that type's id and code. Both requests go through postData,
 * which hands the response and its request code (1000 for the type list, 1001 for the apply) to
 * analysisReponseData.
 */
package com.lenovo.lenovomall.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lenovo.lenovomall.MainApplication;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.home.adapter.PartnerListViewAdpater;
import com.lenovo.lenovomall.home.bean.C2CC1UserBean;
import com.lenovo.lenovomall.home.bean.C2CPartnerBean;
import com.lenovo.lenovomall.home.bean.C2CPartnerType;
import com.lenovo.lenovomall.interfaces.INetObserver;
import com.lenovo.lenovomall.piwik.Tracker;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.NetRequestUtil;
import com.lenovo.lenovomall.common.util.NetworkUtil;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.common.util.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;

public class C2CPartnerApplyActivity extends Activity implements INetObserver {

	private LinearLayout mLinearLayoutBack;
	private ListView mListView;
	private PartnerListViewAdpater adapter;
	private TextView mTitle;
	private Button mBtn_Apply;
	private Context mContext;

	private RequestQueue mQueue;
	private RequestUtil request;
	private HashMap<String, String> cookieMap;
	/**
	 * Index of the row last tapped; it starts at 0 to match the selection that setPartnerTypeData
	 * gives the adapter.
	 */
	private int choosePosition = 0;

	@SuppressWarnings("unchecked")
	private Map<String, String> params = new HashMap();

	private C2CPartnerBean mPartnerBean = new C2CPartnerBean();

	private C2CC1UserBean mApplyBean = new C2CC1UserBean();
	public List<C2CPartnerType> mC2CPartnerTypeList = new ArrayList<C2CPartnerType>();

	String cookieStr = "";
	private MainApplication app;
	private Tracker tracker = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_partner);
		// 初始化
		mQueue = NetRequestUtil.getInstance(this).getRequestQueue();
		mContext = this;
		initViews();
		initListeners();
		app = MainApplication.getInstance();
		tracker = app.getTracker();
		tracker.setDispatchInterval(5);
		tracker.setScreenTitle("申请成为合作人");
		tracker.trackScreenView("/C2C Apply", "申请成为合作人");

	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.v("c2c", "C2CPartnerApplyActivity onpause");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v("c2c", "C2CPartnerApplyActivity ondestory");
	}
	/**
	 * Description : 合作人列表数据
	 * 
	 */
	protected void setPartnerTypeData() {
		// A new adapter is built over the shared list each time, and the highlighted row is reset
		// to row 0.
		adapter = new PartnerListViewAdpater(this,mC2CPartnerTypeList);
		mListView.setAdapter(adapter);
		adapter.setSelectedIndex(0);
	}

	private void initViews() {

		mListView = (ListView) findViewById(R.id.id_list_partner);
		mBtn_Apply = (Button) findViewById(R.id.id_btn_apply);
		mTitle = (TextView) findViewById(R.id.c2c_top_title);
		mLinearLayoutBack = (LinearLayout) findViewById(R.id.id_c2c_back);
		mTitle.setText(getResources().getText(R.string.c2c_title));
		// When offline, the cached JSON saved under "c2cpartnertype" by an earlier 1000 response
		// goes through the same parsing path as a live response.
		if (NetworkUtil.isNetworkConnected(this)){
			updateNetState(true);
		}else{
			analysisReponseData(
					PreferencesUtil.getString(this, "c2cpartnertype"), 1000);
		}

	}
	/**
	 * Gate so the type list is fetched once per connected period: it is set false when a fetch
	 * starts and back to true only when a disconnect is reported.
	 */
	boolean isShow = true;

	@Override
	public void updateNetState(boolean bl) {
		Log.v("updatetimes", "NetWork State is connected? " + bl);
		if (bl) {
			if (isShow) {
				isShow = false;
				 postData("https://m.shopsite.example/srv/getc2cusertype.do?plat=3", 1000);
			}
		} else {
			isShow = true;
		}

	}

	private void initListeners() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				choosePosition = position;
				adapter.setSelectedIndex(position);
			}
		});

		mBtn_Apply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int position = choosePosition;
				// With no types loaded, or an index past the end of the list, the button does
				// nothing.
				if (mC2CPartnerTypeList != null && mC2CPartnerTypeList.size()>position) {
					// The type named "其他用户" goes to registration instead of sending an apply
					// request.
					if (mC2CPartnerTypeList.get(position).getTypename()
							.equals("其他用户")) {
						JumpToRegister();

					} else {
						String url_c2cPartnerApply = "https://m.shopsite.example/srv/applyc2csalesmanapp.do";
						String typeid = mC2CPartnerTypeList.get(position)
								.getTypeid();
						String typecode = mC2CPartnerTypeList.get(position)
								.getTypecode();

						// For typeid 2 and typecode A this gives
						// applyc2csalesmanapp.do?typeid=2&typecode=A.
						url_c2cPartnerApply += ("?typeid=" + typeid
								+ "&typecode=" + typecode);
						postData(url_c2cPartnerApply,
								1001);
					}
				}
			}
		});

		mLinearLayoutBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	// 没账号，注册页面
	protected void JumpToRegister() {
		Intent intent = new Intent(mContext, CommonWebClientActivity.class);
		intent.putExtra("detailUrl", "http://m.shopsite.example/c2c/register.html");
		startActivity(intent);
		finish();
	}

	// 发送请求，结果交给analysisReponseData处理
	public synchronized void postData(String URL, int selectType) {

		cookieStr = CookieManager.getInstance().getCookie(
				"http://m.shopsite.example/android/my/listorders.html");
		request = new RequestUtil(mContext, selectType);
		request.setMethod(Method.GET);
		String jsonStr1 = getJessionId();

		StringRequest stringRequest = request.getData(URL, params, jsonStr1,
				new RequestUtil.VolleyResponseListener() {

					@Override
					public void onResponse(String response, int selectType) {
						analysisReponseData(response, selectType);
					}

					@Override
					public void onError(VolleyError error, int selectType) {
						Log.e("c2c", "respon error is " + error);
					}

				}, false);
		mQueue.add(stringRequest);
	}

	public void analysisReponseData(String response, int selectType) {
		// Dispatches on the request code given to postData; any other code is ignored.
		switch (selectType) {
		case 1000:
			// The raw response is cached before parsing, so the offline path in initViews can
			// replay it later.
			PreferencesUtil.putString(mContext, "c2cpartnertype", response);
			mPartnerBean = JsonUtil.json2Bean(response, C2CPartnerBean.class);

			// A response that is null after parsing, or that has an empty type list, leaves the
			// current list untouched.
			if (mPartnerBean != null && mPartnerBean.getTlist().size() > 0) {
				// Refilling the same list object keeps it shared with any adapter already built
				// over it. The list is then rebuilt through message 0.
				mC2CPartnerTypeList.clear();
				mC2CPartnerTypeList.addAll(mPartnerBean.getTlist());
				mHandler.sendEmptyMessage(0);
			}

			break;
		case 1001:
			mApplyBean = JsonUtil.json2Bean(response, C2CC1UserBean.class);
			if (mApplyBean != null) {
				int returnCode = mApplyBean.getRc();
				// rc 0 shows a success dialog whose confirm opens the product list with isFirst
				// true. 30005 shows a toast and closes the screen. Any other code only shows a
				// toast and stays on this screen.
				switch (returnCode) {
				case 0:
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setIcon(R.drawable.ic_launcher);
					builder.setMessage("申请成功");
					builder.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(
											C2CPartnerApplyActivity.this,
											C2CProductListActivity.class);
									intent.putExtra("isFirst", true);
									startActivity(intent);
									Log.v("c2c", "11111");
									finish();
									Log.v("c2c", "33333");
								}
							});

					builder.show();

					break;
				case 30005:
					Toast.makeText(this, "已经认证成功!", Toast.LENGTH_SHORT).show();
					finish();
					break;
				default:
					Toast.makeText(this, "请您到其他平台注册", Toast.LENGTH_SHORT).show();
					break;

				}
			}

			break;

		default:
			break;

		}

	}

	/**
	 * Field initialised while the activity is constructed, so it runs on that thread's looper;
	 * message 0 rebuilds the list adapter.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setPartnerTypeData();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Returns true only when both lists are non-null and non-empty, have the same size, and match
	 * type names position by position; for example, [A,B] against [A,B] is true, but [A,B] against
	 * [B,A] is false.
	 */
	public boolean comparePartnerType(List<C2CPartnerType> first,
			List<C2CPartnerType> second) {
		if (first == null || second == null || first.size() == 0
				|| second.size() == 0) {
			return false;
		}
		if (first.size() != second.size())
			return false;
		for (int i = 0; i < first.size(); i++) {
			if (!(first.get(i).getTypename().equals(second.get(i).getTypename()))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds "JSESSIONID=" plus the value from CookieUtil's map, or returns an empty string when
	 * the map is null.
	 */
	private String getJessionId() {
		String jsonStr = "";
		cookieMap = CookieUtil.getCookie(mContext);
		if (cookieMap != null) {
			jsonStr = "JSESSIONID=" + cookieMap.get("JSESSIONID");
		}
		return jsonStr;
	}

}
