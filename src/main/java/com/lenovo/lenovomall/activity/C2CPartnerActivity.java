/*
 * Shows a partner summary screen: the user name from cookies, totals fetched from a statistics
 * service, and a rules text fetched separately and shown in a dialog on demand. onCreate binds the
 * views and runs initView before initData, because initData builds the statistics URL from the id
 * that initView reads. Both GET requests use the same kind of listener and are told apart by the
 * type codes PARTNER_REQ and RULE_REQ, which analysisResponse switches on. A click either closes
 * the screen, opens the order list, opens a web page built from the user name, or shows the rules.
 */
package com.lenovo.lenovomall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lenovo.lenovomall.MainApplication;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.home.bean.C2CPartnerDataBean;
import com.lenovo.lenovomall.bean.RuleBean;
import com.lenovo.lenovomall.home.dialog.RuleDialog;
import com.lenovo.lenovomall.piwik.Tracker;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.RequestUtil;
import com.lenovo.lenovomall.common.util.RequestUtil.VolleyResponseListener;

import java.util.HashMap;
import java.util.Map;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;

public class C2CPartnerActivity extends BaseActivity implements OnClickListener {

	/**
	 * These type codes are passed to each request and handed back to analysisResponse to choose
	 * the parser.
	 */
	private final int PARTNER_REQ = 0;
	private final int RULE_REQ = 1;

	private TextView tv_toptitle;
	private TextView tv_lenovoid;
	private TextView tv_award;
	private TextView tv_buynumber;
	private TextView tv_sharenumber;
	private Button btn_earnmore;
	private RelativeLayout rl_btn_order;
	private LinearLayout ll_btn_topback;
	private Button btn_wantshare;
	private TextView tv_rules;

	private String lenovoId;
	private String userName;
	/**
	 * Null until the rules response arrives, so the rules link does nothing before then.
	 */
	private String ruleDetails;
	private ImageView masker;
	
	private MainApplication app;
	private Tracker tracker = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_c2cpartner);

		tv_toptitle = (TextView) findViewById(R.id.c2c_top_title);
		tv_lenovoid = (TextView) findViewById(R.id.c2c_tv_partner_id);
		tv_award = (TextView) findViewById(R.id.c2c_tv_award);
		tv_buynumber = (TextView) findViewById(R.id.c2c_tv_partner_buyernumber);
		tv_sharenumber = (TextView) findViewById(R.id.c2c_tv_partner_sharenumber);
		btn_earnmore = (Button) findViewById(R.id.c2c_btn_earnmore);
		rl_btn_order = (RelativeLayout) findViewById(R.id.c2c_rl_order);
		ll_btn_topback = (LinearLayout) findViewById(R.id.id_c2c_back);
		btn_wantshare = (Button) findViewById(R.id.c2c_btn_wantexchange);
		tv_rules = (TextView) findViewById(R.id.c2c_tv_rules);
		masker = (ImageView) findViewById(R.id.mask); 
		
		initView();
		initData();
		
		app = MainApplication.getInstance();
		tracker = app.getTracker();
		
		tracker.setDispatchInterval(5);
		tracker.setScreenTitle("合伙人中心页面");
		tracker.trackScreenView("/C2C Center","合伙人中心页面");

	}
	
	private void initView(){
		 // Missing cookies become empty strings, so both the statistics URL and the exchange page
		 // URL always have a value to format.
		 lenovoId = CookieUtil.getCookieValue("lenovocurrentlenovoid");
		if (lenovoId == null) {
			lenovoId  = "";
		}
		
		userName = CookieUtil.getCookieValue("lenovocurrentusername");
		if(userName == null){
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

	@Override
	protected void initData() {
		String getC2CPartnerDatas = "http://m.mall.example/srv/getStatistics.do"+ String.format("?lenovoid=%s", lenovoId);
		Map<String, String> pramas = new HashMap<String, String>();
		
		// Statistics are requested with an empty parameter map and the rules with null; both are
		// GET requests.
		getRequestData(getC2CPartnerDatas, pramas, PARTNER_REQ);
		String getC2CRuleUrl = "http://m.mall.example/android/data/scoreuserule.json";
		getRequestData(getC2CRuleUrl, null, RULE_REQ);
		
	}

	private void getRequestData(String reqUrl, Map<String, String> params,
			final int type) {
		RequestUtil request = new RequestUtil(this, type);
		request.setMethod(Request.Method.GET);
		StringRequest stringRequest = request.getData(reqUrl, params,
				new VolleyResponseListener() {
					@Override
					public void onResponse(String response, int selectType) {
						// The type given when the request was built comes back as selectType and
						// routes the body to the matching parser.
						analysisResponse(response, selectType);
					}
					@Override
					public void onError(VolleyError error, int selectType) {
						// Failures are only logged, so the totals and rules keep whatever they
						// showed before.
						Log.e("debug_test", "respon error is ");
					}
				},false);
		commonQueue.add(stringRequest);
	}

	private void analysisResponse(String resp, int type) {
		switch (type) {
		case PARTNER_REQ:
			C2CPartnerDataBean dataBean = new C2CPartnerDataBean();
			dataBean = JsonUtil.json2Bean(resp,
					C2CPartnerDataBean.class);
			// An rc of 0 marks success; any other code, or a null bean, leaves the totals
			// unchanged and logs the raw body.
			if (dataBean != null && dataBean.getRc() == 0) { // 如获取数据成功，更新ui各项数据内容
				tv_award.setText(dataBean.getAwardTotal());
				tv_buynumber.setText(dataBean.getPayedTotal());
				tv_sharenumber.setText(dataBean.getVisitTotal());
			} else {
				Log.v("debug", resp);
			}
			break;
		case RULE_REQ:
			RuleBean ruleBean = new RuleBean();
			ruleBean = JsonUtil.json2Bean(resp, RuleBean.class);
			if(ruleBean != null){
				ruleDetails = ruleBean.getRuledesc();
			}
			break;
		default:
			;
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		
		// This button and the back bar both just close the screen.
		case R.id.c2c_btn_earnmore:
			finish();
			break;
		case R.id.c2c_rl_order:
			intent = new Intent(this,C2COrderDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.c2c_btn_wantexchange:
			tracker.trackScreenView("/C2C Exchange","我要兑换");
			intent = new Intent(this,CommonWebClientActivity.class);
			// The user name, empty when no cookie was found, goes into the u query parameter of
			// the page that CommonWebClientActivity opens from the detailUrl extra.
			String KefuUrl = String.format("http://srv.mall.example/home/mobile?s=3&u=%s&q=group1&platform=app", userName);
			Log.v("debug", KefuUrl);
			intent.putExtra("detailUrl", KefuUrl);
			startActivity(intent);
			break;
		case R.id.c2c_tv_rules:
			// The mask is shown before the dialog; nothing happens until the rules text has
			// loaded.
			if(ruleDetails != null){
				coverBackground(true);
				RuleDialog dialog = new RuleDialog(this,ruleDetails);
				dialog.show();
			}
			break;
		case R.id.id_c2c_back:
			finish();
			break;
		default:
			;

		}

	}
	
	/**
	 * Shows the mask image when isCover is true and removes it from layout when false.
	 */
	public void coverBackground(boolean isCover) {
		if (isCover) {
			masker.setVisibility(View.VISIBLE);
		} else {
			masker.setVisibility(View.GONE);
		}
		
	}
}
