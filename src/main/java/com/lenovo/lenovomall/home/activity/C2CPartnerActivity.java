/*
 * Shows the partner centre: the user name from cookies, reward, buyer and share totals from a
 * statistics endpoint, and a rules text loaded in the background. Being a C2CBaseActivity, it
 * relies on the base onCreate for commonQueue and has initData called again whenever the network
 * reports connected. initData sends two independent requests, the statistics through OkHttp
 * straight into the text views and the rules through Volley into ruleDetails, which the rules link
 * needs before its dialog can open. Clicks route to finishing, the order detail list, a web page
 * for exchanges, or the rules dialog with a mask.
 */
package com.lenovo.lenovomall.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lenovo.lenovomall.MainApplication;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.RequestUtil;
import com.lenovo.lenovomall.common.util.Util;
import com.lenovo.lenovomall.home.bean.C2CPartnerDataBean;
import com.lenovo.lenovomall.home.bean.RuleBean;
import com.lenovo.lenovomall.home.dialog.RuleDialog;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

/**
 * @description： C2C合伙人页面;订单明细和活动规则
 */
public class C2CPartnerActivity extends C2CBaseActivity implements View.OnClickListener {
	// 奖励金额、购买人数、分享商品次数
	private TextView tv_award, tv_buynumber, tv_sharenumber, tv_rules,
			tv_lenovoid, tv_toptitle;
	//我要换货、赚更多
	private Button btn_wantshare, btn_earnmore;

	// 合伙人订单详情、返回按钮
	private RelativeLayout rl_btn_order;
	private LinearLayout ll_btn_topback;

	private MainApplication app;

	/**
	 * Request codes passed through RequestUtil and back into analysisResponse; only RULE_REQ has a
	 * branch there.
	 */
	private final int PARTNER_REQ = 0, RULE_REQ = 1;

	private String userName, lenovoId;

	private ImageView masker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run first: it fills commonQueue, which getRequestData uses when
		// initData runs below.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_c2cpartner);

		tv_toptitle = (TextView) findViewById(R.id.c2c_top_title);
		// 用户ID
		tv_lenovoid = (TextView) findViewById(R.id.c2c_tv_partner_id);
		// 当前奖励金额
		tv_award = (TextView) findViewById(R.id.c2c_tv_award);
		// 购买人数
		tv_buynumber = (TextView) findViewById(R.id.c2c_tv_partner_buyernumber);
		// 分享次数
		tv_sharenumber = (TextView) findViewById(R.id.c2c_tv_partner_sharenumber);

		// 赚更多商品按钮
		btn_earnmore = (Button) findViewById(R.id.c2c_btn_earnmore);

		// 订单记录
		rl_btn_order = (RelativeLayout) findViewById(R.id.c2c_rl_order);
		// 返回
		ll_btn_topback = (LinearLayout) findViewById(R.id.id_c2c_back);
		// 我要换货
		btn_wantshare = (Button) findViewById(R.id.c2c_btn_wantexchange);
		// 详细规则
		tv_rules = (TextView) findViewById(R.id.c2c_tv_rules);

		// 聚屏板
		masker = (ImageView) findViewById(R.id.mask);

		// initView needs the views found above; initData then starts both network requests, whose
		// results arrive asynchronously.
		initView();

		initData();
		app = MainApplication.getInstance();

	}

	/**
	 * 初始化各控件
	 */
	private void initView() {
		// Missing cookies become empty strings, so tv_lenovoid shows an empty name rather than
		// null.
		lenovoId = CookieUtil.getCookieValue("lenovocurrentlenovoid");
		if (lenovoId == null) {
			lenovoId = "";
		}

		userName = CookieUtil.getCookieValue("lenovocurrentusername");
		if (userName == null) {
			userName = "";
		}

		tv_toptitle.setText("合伙人中心");

		tv_lenovoid.setText(userName);

		btn_earnmore.setOnClickListener(this);
		rl_btn_order.setOnClickListener(this);
		ll_btn_topback.setOnClickListener(this);
		btn_wantshare.setOnClickListener(this);
		tv_rules.setOnClickListener(this);

	}

	/**
	 * 初始化或获取网络数据
	 */
	@Override
	protected void initData() {
		// Each URL comes from Util's configured URLs and falls back to a fixed address when none
		// is set; the rules request passes null params.
		String c2c_partner_url = Util
				.getUrlForType("c2cPartnerUrl");
		if (c2c_partner_url == null) {
			c2c_partner_url = "http://m.shopdemo.example/android/api/products/getStatistics";
		}
		requestStatistics(c2c_partner_url);

		String c2c_exchange_rule = Util
				.getUrlForType("c2cExchangeUrl");
		if (c2c_exchange_rule == null) {
			c2c_exchange_rule = "http://m.shopdemo.example/android/data/scoreuserule.json";
		}
		getRequestData(c2c_exchange_rule, null, RULE_REQ);
	}

	/******************************************** 以下第一块 *****************************************************/
	// ================发送请求

	private void getRequestData(String reqUrl, Map<String, String> params,
			int selecType) {
		// selecType is stored in the RequestUtil and handed back to the listener as selectType,
		// which analysisResponse switches on; errors are only logged, so ruleDetails stays as it
		// was.
		RequestUtil request = new RequestUtil(this, selecType);
		request.setMethod(com.android.volley.Request.Method.GET);
		StringRequest stringRequest = request.getData(reqUrl, params,
				new RequestUtil.VolleyResponseListener() {
					@Override
					public void onResponse(String response, int selectType) {
						analysisResponse(response, selectType);
					}

					@Override
					public void onError(VolleyError error, int selectType) {
						Log.e("debug_test", "respon error is ");
					}
				}, false);
		commonQueue.add(stringRequest);
	}

	// /==========处理相应
	private void analysisResponse(String response, int selectType) {
		switch (selectType) {
		case RULE_REQ:
			RuleBean ruleBean = new RuleBean();
			ruleBean = JsonUtil.json2Bean(response, RuleBean.class);
			// ruleDetails is only overwritten by a parsed bean; a failed parse keeps any earlier
			// rules text.
			if (ruleBean != null) {
				ruleDetails = ruleBean.getRuledesc();
			}
			break;

		default:
			break;
		}
	}

	/******************************************** 以上第一块 *****************************************************/


	/**
	 * 请求统计接口，获得返回json
	 */
	private void requestStatistics(String url) {
		if(url != null){
			OkHttpUtils
					.get()
					.url(url)
					.addHeader("cookie", CookieUtil.getAPPCookie(this))
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Request request, Exception e) {
						}

						@Override
						public void onResponse(String response) {
							C2CPartnerDataBean dataBean = new C2CPartnerDataBean();
							dataBean = JsonUtil.json2Bean(response, C2CPartnerDataBean.class);
							// Counters are updated only when rc is 0; any other rc or an
							// unparsable body just logs the raw response, and transport errors are
							// dropped, leaving the previous values.
							if (dataBean != null && dataBean.getRc() == 0) {
								tv_award.setText(dataBean.getAwardTotal());
								tv_buynumber.setText(dataBean.getPayedTotal());
								tv_sharenumber.setText(dataBean.getVisitTotal());
							} else {
								Log.v("debug", response);
							}
						}
					});
		}
	}

	/******************************************** 以下第二块 *******************************************************/
	// /==========UI 跳转活动规则、订单明细、活动规则
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// 赚更多商品（即返回）
		case R.id.c2c_btn_earnmore:
			finish();
			break;
		case R.id.c2c_rl_order:
			Intent intent = new Intent(this, C2COrderDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.c2c_btn_wantexchange:
			Intent intent1 = new Intent(this, CommonWebClientActivity.class);
			String KefuUrl = Util
					.getUrlForType("c2cKefuUrl");
			if (KefuUrl == null) {
				KefuUrl = "http://srv.shopdemo.example/live/p.do?c=1&g=1&t=1&p=1";
			}
			intent1.putExtra("detailUrl", KefuUrl);
			startActivity(intent1);
			break;
		case R.id.c2c_tv_rules:
			// 弹出活动规则对话框
			if (ruleDetails != null) {
				coverBackground(true);
				RuleDialog dialog = new RuleDialog(this, ruleDetails);
				dialog.show();

			}
			break;
		case R.id.id_c2c_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Null until a rules response parses; read by the rules click handler.
	 */
	private String ruleDetails;

	/******************************************** 以上第二块 *******************************************************/

	public void coverBackground(boolean isCover) {
		// true shows the mask view over the page, false hides it.
		if (isCover) {
			masker.setVisibility(View.VISIBLE);
		} else {
			masker.setVisibility(View.GONE);
		}
	}
}
