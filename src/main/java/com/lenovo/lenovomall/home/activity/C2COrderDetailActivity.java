/*
 * Shows a list of paid orders fetched over HTTP. onCreate resolves the endpoint URL, and each
 * onResume or regained connection sends a cookie-bearing GET. The JSON response is parsed into a
 * bean whose list feeds the adapter. View changes are then driven through mHandler message codes:
 * 0 when rows arrived, 1 when the result is empty or unparseable. initViews must run before any
 * request, because the response path uses the adapter and the views it binds.
 */
package com.lenovo.lenovomall.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.autolayout.AutoLayoutActivity;
import com.lenovo.lenovomall.MainApplication;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.interfaces.INetObserver;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.Util;
import com.lenovo.lenovomall.home.adapter.C2COrderDetailAdapter;
import com.lenovo.lenovomall.home.bean.C2COrderDetail;
import com.lenovo.lenovomall.home.bean.C2COrderDetailBean;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class C2COrderDetailActivity extends AutoLayoutActivity implements INetObserver{
    private C2COrderDetailAdapter adapter;
    private HashMap<String, String> cookieMap;
    private Context mContext;
    private MainApplication app;
    private LinearLayout mLinearLayoutBack;
    private TextView mTextView, mOrderDetailText;
    private ListView mListView;
    List<C2COrderDetail> orderDetaillist = new ArrayList<C2COrderDetail>();
    private C2COrderDetailBean orderDetailBean = new C2COrderDetailBean();
    private String url_c2corderdetail;
    private LinearLayout mLinearLayoutFooter;
    private Map<String, String> params = new HashMap<String, String>();

    /**
     * Constructed in a field initializer, so it binds to the looper of the thread creating the
     * activity, which is the main thread. Code 0 hides the empty-result text and the progress
     * footer, then redraws the list. Code 1 only reveals the empty-result text. Other codes do
     * nothing.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what){
                case 0:
                    mOrderDetailText.setVisibility(View.GONE);
                    mLinearLayoutFooter.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    break;

                case 1:
                    mOrderDetailText.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetails);
        mContext = this;
        initViews();

        // If the configured lookup returns null, the hard-coded endpoint below is used, so the URL
        // is non-null after onCreate.
        url_c2corderdetail = Util.getUrlForType("c2cPayedOrderList");
        if(url_c2corderdetail == null){
            url_c2corderdetail = "https://m.shopdemo.example/android/api/products/payedOrderList";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate refetches the list every time the screen returns
        // to the foreground, not only on first launch.
        requestOrderList(url_c2corderdetail);
    }

    private void initViews() {
        mLinearLayoutBack = (LinearLayout) findViewById(R.id.id_c2c_back);
        mTextView = (TextView)findViewById(R.id.c2c_top_title);
        mOrderDetailText = (TextView)findViewById(R.id.id_order_detail_text);
        mListView = (ListView)findViewById(R.id.id_order_detail_list);
        mLinearLayoutFooter = (LinearLayout)findViewById(R.id.ll_main_progress);
        // The adapter starts with no list; rows appear only once SetOrderList is called from a
        // successful response.
        adapter = new C2COrderDetailAdapter(this,null);
        mListView.setAdapter(adapter);

        mTextView.setText("订单明细");
        mLinearLayoutBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	finish();
            }
        });
    }

    @Override
    public void updateNetState(boolean netWorkState) {
        // Only a transition to connected triggers a refetch; a false state leaves whatever is
        // currently shown untouched.
        if (netWorkState) {
            requestOrderList(url_c2corderdetail);
        }
    }
    private void requestOrderList(String url) {
        // A null URL sends nothing and posts no handler message.
        if(url != null){
            OkHttpUtils
                    .get()
                    .url(url)
                    .addHeader("cookie", CookieUtil.getAPPCookie(this))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Failure only shows a toast; no handler message is sent, so the
                            // footer and empty-result text keep their current visibility.
                            Toast.makeText(C2COrderDetailActivity.this, "请求数据出错，请稍后重试!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response) {
                            // Each response replaces the previous bean.
                            orderDetailBean = JsonUtil.json2Bean(response, C2COrderDetailBean.class);
                            // A null bean from failed parsing, a null list, or a list of size 0
                            // all take the code 1 path; for example, a list of 3 orders takes code
                            // 0.
                            if(orderDetailBean != null && orderDetailBean.getList() != null && orderDetailBean.getList().size() > 0){
                                adapter.SetOrderList(orderDetailBean.getList());
                                mHandler.sendEmptyMessage(0);
                            }else{
                                mHandler.sendEmptyMessage(1);
                            }

                        }
                    });
        }
    }
}
