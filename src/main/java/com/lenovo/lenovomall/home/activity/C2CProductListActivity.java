/*
 * Shows a list of C2C products. On each resume it rebuilds the list adapter around the
 * C2CProductListManager singleton and restores the cached title and introduction text from
 * preferences. It then fires three independent requests: the title request may overwrite and
 * re-cache those texts, the product request fills the manager and sets the rule page link used by
 * the help button, and the share-selection request stores its result in the ShareContentManager
 * singleton. A welcome text appears once when the activity is started with the isFirst extra, and
 * any scroll hides it.
 */
package com.lenovo.lenovomall.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lenovo.lenovomall.MainApplication;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.common.util.RequestUtil;
import com.lenovo.lenovomall.common.util.Util;
import com.lenovo.lenovomall.home.adapter.C2CProductListAdapter;
import com.lenovo.lenovomall.home.bean.C2CProductBean;
import com.lenovo.lenovomall.home.bean.C2CTitleBean;
import com.lenovo.lenovomall.home.bean.ShareSelectBean;
import com.lenovo.lenovomall.home.manager.C2CProductListManager;
import com.lenovo.lenovomall.home.manager.ShareContentManager;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class C2CProductListActivity extends C2CBaseActivity implements View.OnClickListener {
	private ListView listView;
	private MainApplication app;
	private C2CProductListAdapter adapter;
	private C2CProductListManager manager;
	private TextView activityTitle;
	private ImageView imageView;
	private LinearLayout ll_top_image;
	private TextView introducationText;
	/**
	 * Read once from the launching intent, then cleared in onStart so the welcome text appears
	 * only on this instance's first start.
	 */
	private Boolean isFirst = false;

	private LinearLayout ll_btn_topback;
	private ImageButton ib_rule_help;
	/**
	 * Stays null until the first successful product response, so the help button does nothing
	 * before then.
	 */
	private String rule_url;
	private TextView firstWelcome;
	private RelativeLayout pageContainer;
	private String lenovoId;
	/**
	 * Hold the cached texts so the title callback writes preferences only when the server sends
	 * something different.
	 */
	private String oldC2CPresentation;
	private String oldC2CTitle;// 推荐页面的标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_c2clist);
		activityTitle = (TextView) findViewById(R.id.c2c_top_title);
		listView = (ListView) findViewById(R.id.c2c_product_list);
		imageView = (ImageView) findViewById(R.id.c2c_top_image);
		ll_top_image = (LinearLayout) findViewById(R.id.c2c_ll_top_image);
		ll_btn_topback = (LinearLayout) findViewById(R.id.id_c2c_back);
		isFirst = getIntent().getBooleanExtra("isFirst", false);
		firstWelcome = (TextView) findViewById(R.id.c2c_welcome_text);
		ib_rule_help = (ImageButton) findViewById(R.id.c2c_product_help);
		introducationText = (TextView) findViewById(R.id.c2c_introducation_text);
		pageContainer = (RelativeLayout) findViewById(R.id.rl_c2clistcontainer);
		app = MainApplication.getInstance();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a fresh adapter is built each time with the lenovo id cookie as
		// it is at that moment.
		initView();
		initData();

		// The fallbacks are the introduction string resource and a fixed title, shown until a
		// title response has been cached.
		oldC2CPresentation = PreferencesUtil.getString(C2CProductListActivity.this, "c2cpresentation",
				getResources().getString(R.string.c2c_productlist_introduce));
		oldC2CTitle = PreferencesUtil.getString(C2CProductListActivity.this, "c2ctitle", "合伙人推荐产品");

		introducationText.setText(oldC2CPresentation);
		activityTitle.setText(oldC2CTitle);

	}

	private void initView() {
		pageContainer.setVisibility(View.VISIBLE);

		lenovoId = CookieUtil.getCookieValue("lenovocurrentlenovoid");
		// A missing cookie becomes an empty string, so the adapter never gets a null id.
		lenovoId = (lenovoId == null) ? "" : lenovoId;

		adapter = new C2CProductListAdapter(this, lenovoId);
		manager = C2CProductListManager.getInstance();
		// The adapter reads its rows from the manager, and the product callback fills the same
		// manager before notifying the adapter.
		adapter.setData(manager);

		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any change of scroll state, including the start of a drag, hides the welcome
				// text; only onStart with isFirst set can show it.
				firstWelcome.setVisibility(View.GONE);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		imageView.setVisibility(View.VISIBLE);
		ll_top_image.setOnClickListener(this);
		ll_btn_topback.setOnClickListener(this);
		ib_rule_help.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Clearing the flag means a later return to this activity, which calls onStart again,
		// hides the welcome text.
		if (isFirst) {
			firstWelcome.setVisibility(View.VISIBLE);
			isFirst = false;
		} else
			firstWelcome.setVisibility(View.GONE);

	}

	@Override
	protected void initData() {
		// Each address is looked up from configuration first, and the built-in address is used
		// only when the lookup returns null.
		String c2cProductListUrl = Util.getUrlForType("c2cProductListUrl");
		if (c2cProductListUrl == null) {
			c2cProductListUrl = "http://m.shop.example/api/products/getc2cproducts.do?plat=3";
		}
		String c2cShareSelectionUrl = Util.getUrlForType("c2cShareSelection");
		if (c2cShareSelectionUrl == null) {
			c2cShareSelectionUrl = "http://m.shop.example/android/data/sharecontent.json";
		}
		String c2cTitleUrl = Util.getUrlForType("c2cTitleUrl");
		if (c2cTitleUrl == null) {
			c2cTitleUrl = "http://files.shop.example/1/c2ctitle.json";
		}

		// The three requests run independently, so their responses may arrive in any order.
		requestTitle(c2cTitleUrl);

		getProductData(c2cProductListUrl);
		getSelectionData(c2cShareSelectionUrl);
	}

	public void requestTitle(String titleUrl) {
		if (titleUrl != null) {
			// Failures are ignored, so the cached title and introduction stay on screen.
			OkHttpUtils.get().url(titleUrl).build().execute(new StringCallback() {
				@Override
				public void onError(Request request, Exception e) {

				}

				@Override
				public void onResponse(String response) {
					C2CTitleBean bean = JsonUtil.json2Bean(response, C2CTitleBean.class);
					if (bean != null) {
						// Only applied when the server flags the config as working; empty values,
						// or values equal to the cached ones, are skipped, so preferences change
						// only on real updates.
						if (bean.iswork() == true) {
							if (!TextUtils.isEmpty(bean.getContent())
									&& !bean.getContent().equals(oldC2CPresentation)) {
								introducationText.setText(bean.getContent());
								PreferencesUtil.putString(C2CProductListActivity.this, "c2cpresentation",
										bean.getContent());
							}
							if (!TextUtils.isEmpty(bean.getTitle()) && !bean.getTitle().equals(oldC2CTitle)) {
								activityTitle.setText(bean.getTitle());
								PreferencesUtil.putString(C2CProductListActivity.this, "c2ctitle", bean.getTitle());
							}
						}
					}
				}
			});
		}
	}

	public void getProductData(String c2cProductUri) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("", "");

		RequestUtil request = new RequestUtil(this);
		request.setMethod(com.android.volley.Request.Method.GET);
		StringRequest stringRequest = request.getData(c2cProductUri, params, new RequestUtil.VolleyResponseListener() {

			@Override
			public void onResponse(String response, int selectType) {
				// The parsed result replaces this empty instance; a failed parse gives null, which
				// the check below handles.
				C2CProductBean dataBean = new C2CProductBean();

				dataBean = JsonUtil.json2Bean(response, C2CProductBean.class);
				// A response that cannot be parsed or has a nonzero rc is only logged, leaving the
				// list and rule_url unchanged.
				if (dataBean == null || dataBean.getRc() != 0) {
					Log.v("debug", response);
				} else {
					rule_url = dataBean.getActivitydetails();
					// The rule link comes from the server's activitydetails, then the configured
					// c2cRuleUrl, then the built-in page, in that order.
					if ((TextUtils.isEmpty(rule_url))) {
						rule_url = Util.getUrlForType("c2cRuleUrl");
						if (rule_url == null) {
							rule_url = "http://m.shop.example/android/c2c/rule-dsc.html";
						}
					}

					// The manager data is replaced before the adapter is notified, so the redraw
					// reads the new rows.
					manager.setBean(dataBean.getC2clist());
					adapter.notifyDataSetChanged();
				}

			}

			@Override
			public void onError(VolleyError error, int selectType) {
				Log.e("debug_test", "respon error is ");

			}
		}, false);

		// commonQueue comes from the base activity, and the request completes asynchronously
		// through the listener above.
		commonQueue.add(stringRequest);
	}

	public void getSelectionData(String c2cSelectUri) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("", "");

		RequestUtil request = new RequestUtil(this);
		request.setMethod(com.android.volley.Request.Method.GET);
		StringRequest stringRequest = request.getData(c2cSelectUri, params, new RequestUtil.VolleyResponseListener() {

			@Override
			public void onResponse(String response, int selectType) {
				ShareSelectBean dataBean = new ShareSelectBean();

				dataBean = JsonUtil.json2Bean(response, ShareSelectBean.class);
				// A null parse keeps whatever share content the manager already holds.
				if (dataBean != null) {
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
		switch (v.getId()) {
		case R.id.c2c_product_help:
			// Before the product response arrives, rule_url is null and the click is ignored.
			if (rule_url != null) {
				Intent intent = new Intent();
				intent.setClass(this, CommonWebClientActivity.class);
				intent.putExtra("detailUrl", rule_url);
				this.startActivity(intent);
			}
			break;
		case R.id.id_c2c_back:
			finish();
			Log.v("c2c", "222222");
			break;

		case R.id.c2c_ll_top_image:
			// Tapping the top image area opens the partner screen.
			Intent intent = new Intent(C2CProductListActivity.this, C2CPartnerActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key finishes the activity and still passes the event to the default handling.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
