/*
 * Shows the recommended-product list and loads the share texts used by the sharing screen.
 * initData sends two requests. The product carousel fills the C2CProductListManager singleton that
 * the adapter reads and also supplies the rules page URL. The share content goes into the
 * ShareContentManager singleton, which C2CShareProductActivity reads later. A welcome line appears
 * only on a start flagged by isFirst and disappears on the first scroll, and leaving by the back
 * button or back key sets the C1 flag in C2CPartnerManager.
 */
package com.lenovo.lenovomall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lenovo.lenovomall.MainApplication;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.adapter.C2CProductListAdapter;
import com.lenovo.lenovomall.bean.C2CProductBean;
import com.lenovo.lenovomall.home.bean.ShareSelectBean;
import com.lenovo.lenovomall.manager.C2CPartnerManager;
import com.lenovo.lenovomall.manager.C2CProductListManager;
import com.lenovo.lenovomall.home.manager.ShareContentManager;
import com.lenovo.lenovomall.piwik.Tracker;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.RequestUtil;

import java.util.HashMap;
import java.util.Map;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;

public class C2CProductListActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView listView;
	private C2CProductListAdapter adapter;
	private C2CProductListManager manager;
	private LinearLayout ll_btn_topback;
	private TextView activityTitle;
	private ImageView imageView;
	private String lenovoId;
	private LinearLayout ll_top_image;
	private Button btn_sharemore;
	private ImageButton ib_rule_help;
	private String rule_url;
	private TextView firstWelcome,introducationText;
	private String shareTite;
	/**
	 * Set from the intent extra isFirst in onCreate and consumed by onStart.
	 */
	private Boolean isFirst = false;
	public C2CPartnerManager mangager = C2CPartnerManager.getInstance();
	private MainApplication app;
	private Tracker tracker = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_c2clist);
		activityTitle = (TextView) findViewById(R.id.c2c_top_title);
		listView = (ListView) findViewById(R.id.c2c_product_list);
		imageView = (ImageView) findViewById(R.id.c2c_top_image);
		ll_top_image = (LinearLayout) findViewById(R.id.c2c_ll_top_image);
		ll_btn_topback = (LinearLayout) findViewById(R.id.id_c2c_back);
		btn_sharemore = (Button) findViewById(R.id.c2c_share_more);
		isFirst = getIntent().getBooleanExtra("isFirst", false);
		firstWelcome = (TextView) findViewById(R.id.c2c_welcome_text);
		ib_rule_help = (ImageButton) findViewById(R.id.c2c_product_help);
		introducationText = (TextView) findViewById(R.id.c2c_introducation_text);
		initView();
		initData();

		app = MainApplication.getInstance();
		tracker = app.getTracker();
		tracker.setDispatchInterval(5);
		tracker.setScreenTitle("推荐产品列表页");
		tracker.trackScreenView("/C2C ProductList", "推荐产品列表页");

	}

	private void initView() {
		activityTitle.setText("合伙人推荐产品");

		// A missing cookie becomes an empty id, so the adapter never receives null.
		lenovoId = CookieUtil.getCookieValue("lenovocurrentlenovoid");
		if (null == lenovoId) {
			lenovoId = "";
		}
		adapter = new C2CProductListAdapter(this, lenovoId);
		manager = C2CProductListManager.getInstance();
		// The adapter reads from the manager singleton, so getProductData only has to update the
		// manager and notify the adapter.
		adapter.setData(manager);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll state change, including the start of a drag, hides the welcome line.
				firstWelcome.setVisibility(View.GONE);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}

		});
		imageView.setVisibility(View.VISIBLE);
		ll_top_image.setOnClickListener(this);
		ll_btn_topback.setOnClickListener(this);
		btn_sharemore.setOnClickListener(this);
		ib_rule_help.setOnClickListener(this);
	}

	protected void onStart() {
		super.onStart();
		// isFirst is cleared after the first showing, so returning to this screen later keeps the
		// welcome hidden.
		if (isFirst) {
			firstWelcome.setVisibility(View.VISIBLE);
			isFirst = false;
		} else {
			firstWelcome.setVisibility(View.GONE);
		}
	};

	@Override
	protected void initData() {
		getProductData("http://m.shopsite.example/srv/c2cproductscarousel.do?plat=3");
		// The rules link stays empty until the product response supplies activitydetails.
		rule_url = "";
		getSelectionData("http://m.shopsite.example/android/data/sharecontent.json");
	}

	// 小橱窗获取数据
	public void getProductData(String c2cProductUri) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("", "");
		RequestUtil request = new RequestUtil(this);
		request.setMethod(Method.GET);
		StringRequest stringRequest = request.getData(c2cProductUri, params,
				new RequestUtil.VolleyResponseListener() {

					@Override
					public void onResponse(String response, int selectType) {
						C2CProductBean dataBean = new C2CProductBean();
						dataBean = JsonUtil.json2Bean(response,
								C2CProductBean.class);
						// Only rc 0 updates the rules URL and the product list; any other response
						// is logged and the list keeps its previous data.
						if (dataBean != null && dataBean.getRc() == 0) {
							rule_url = dataBean.getActivitydetails();
							manager.setBean(dataBean.getC2clist());
							adapter.notifyDataSetChanged();
						} else {
							Log.v("debug", response);
						}
					}

					@Override
					public void onError(VolleyError error, int selectType) {
						Log.e("debug_test", "respon error is ");
					}

				}, false);
		commonQueue.add(stringRequest);
	}

	// 共享内容获取数据
	public void getSelectionData(String c2cSelectUri) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("", "");
		RequestUtil request = new RequestUtil(this);
		request.setMethod(Method.GET);
		StringRequest stringRequest = request.getData(c2cSelectUri, params,
				new RequestUtil.VolleyResponseListener() {

					@Override
					public void onResponse(String response, int selectType) {
						ShareSelectBean dataBean = new ShareSelectBean();
						dataBean = JsonUtil.json2Bean(response,
								ShareSelectBean.class);
						if (dataBean != null) {

							// Stored for C2CShareProductActivity, which reads it in onCreate; if
							// parsing yields null, the previous content stays.
							ShareContentManager.getInstance().setBean(dataBean);
						}
					}

					@Override
					public void onError(VolleyError error, int selectType) {
						Log.e("debug_test", "respon error is ");
					}

				}, false);
		commonQueue.add(stringRequest);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.c2c_ll_top_image:
			intent = new Intent(this, C2CPartnerActivity.class);
			startActivity(intent);
			break;
		case R.id.id_c2c_back:
			// Both the back button and the back key set the C1 flag before closing.
			mangager.setC1User(true);
			finish();
			Log.v("c2c", "222222");
			break;
		case R.id.c2c_product_help:
			// Opens the rules page in the web view screen, passing rule_url as detailUrl.
			if (null != rule_url) {
				intent = new Intent();
				intent.setClass(this, CommonWebClientActivity.class);
				intent.putExtra("detailUrl", rule_url);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// 返回键：标记为C1用户并关闭页面
		case KeyEvent.KEYCODE_BACK:
			mangager.setC1User(true);
			finish();
			break;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}
}
