/*
 * Shows the C2C partner landing page: a carousel of pictures loaded from a product endpoint, plus
 * buttons to join, read the rules and go back. On creation it either fetches the data when the
 * network is up or replays the last response cached in preferences under "c2chomedata". Both
 * routes end in analysisReponseData, which caches, parses and compares the carousel before
 * refreshing it. The isShow flag lets network notifications trigger at most one fetch per
 * disconnect, and the UI refresh is posted through mHandler as message 0.
 */
package com.lenovo.lenovomall.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lenovo.autolayout.AutoLayoutActivity;
import com.lenovo.lenovomall.MainApplication;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.interfaces.INetObserver;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.NetRequestUtil;
import com.lenovo.lenovomall.common.util.NetworkUtil;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.common.util.RequestUtil;
import com.lenovo.lenovomall.common.util.Util;
import com.lenovo.lenovomall.home.bean.C2CHomeBean;
import com.lenovo.lenovomall.home.bean.C2CScrollPicture;
import com.lenovo.lenovomall.home.view.C2CAutoPlayViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class C2CHomeActivity extends AutoLayoutActivity implements OnClickListener,INetObserver {
    private MainApplication app;
    private RequestUtil request;
    private TextView mTitle;
    private LinearLayout mLinearLayoutBack;
    private RequestQueue mQueue;
    private Context mContext;
    private C2CAutoPlayViewPager mAutoPlayViewPager;
    private Button mBtn_ToBePartner;
    private TextView mText_Rules;
    private Map<String, String> params = new HashMap<String, String>();
    public C2CHomeBean mC2CHomeBean = new C2CHomeBean();
    public List<C2CScrollPicture> mScrollPictureList = new ArrayList<C2CScrollPicture>();
    List<String> imageUrls = new ArrayList<String>();
    /**
     * Message 0 is the only handled code; it pushes mScrollPictureList into the auto-play pager on
     * the thread that created this handler, which is the thread constructing the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    setAutoPlayViewPagerData();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c2chome);
        mQueue = NetRequestUtil.getInstance(this).getRequestQueue();

        mContext = this;
        app = MainApplication.getInstance();
        initView();
        initListeners();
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

        mTitle.setText("星辰合伙人");
        // isShow is a field initializer, so it is already true here and this call starts the first
        // fetch; offline, the cached JSON is parsed with code 1000 as if it had just arrived.
        if (NetworkUtil.isNetworkConnected(this)) {
            updateNetState(true);
        } else {
            Toast.makeText(this, "没有连接到网络!", Toast.LENGTH_SHORT).show();
            analysisReponseData(PreferencesUtil.getString(this, "c2chomedata"), 1000);
        }
    }

    protected void setAutoPlayViewPagerData() {
        mAutoPlayViewPager.setViewPagerData(this, mScrollPictureList, true);
    }

    @Override
    public void updateNetState(boolean netWorkState) {
        Log.v("c2c", "NetWork State is connected? " + netWorkState);
        if (netWorkState) {
            // Fetch only once per connection: the flag is cleared on the first connected
            // notification and set again only by a disconnected one, so repeated connected calls
            // do not issue duplicate requests.
            if(isShow){
                isShow = false;
                postData("http://m.shopdemo.example/api/products/getc2cproducts.do?plat=3" , 1000);
            }
        }else{
            isShow = true;
        }
    }

    /**
     * 发送请求获取首页数据
     * @param selectType
     */
    public  synchronized void postData(String URL , int selectType) {
        // A new RequestUtil carries selectType, which comes back in the listener and picks the
        // branch in analysisReponseData; params is never filled in this class. Failures are only
        // logged, leaving the current carousel as it is.
        request = new RequestUtil(this, selectType);
        request.setMethod(Request.Method.GET);
        String cookie = CookieUtil.getAPPCookie(mContext);
        StringRequest stringRequest = request.getData(URL, params, cookie, new RequestUtil.VolleyResponseListener() {
            @Override
            public void onResponse(String response, int selectType) {
                analysisReponseData(response, selectType);
            }

            @Override
            public void onError(VolleyError error, int selectType) {
            	Log.v("c2c", "" + error);
            }
        }, false);
        mQueue.add(stringRequest);
    }
    /**
     * True means a fetch is due on the next connected notification.
     */
    boolean isShow = true;

    public void analysisReponseData(String response, int selectType) {
        switch (selectType) {
            case 1000:
                // The raw response is cached before parsing, so the offline path in initView
                // replays whatever last arrived, even a body that fails to parse.
                PreferencesUtil.putString(this, "c2chomedata", response);
                mC2CHomeBean = JsonUtil.json2Bean(response, C2CHomeBean.class);
                if (mC2CHomeBean != null && mC2CHomeBean.getCarousellist() != null) {
                    if (mC2CHomeBean.getCarousellist().size() > 0) {
                        // The pager is refreshed only when the new carousel is non-empty and
                        // differs from the one shown; a null bean or null list shows an error
                        // toast, while an empty list changes nothing.
                        if (!compareScroll(mScrollPictureList, mC2CHomeBean.getCarousellist())) {
                            mScrollPictureList.clear();
                            mScrollPictureList.addAll(mC2CHomeBean.getCarousellist());
                            //将得到的图片URL放入到集合中
                            if (mScrollPictureList.size() > 0) {
                                // imageUrls is rebuilt in the same order as mScrollPictureList,
                                // one URL per picture.
                                imageUrls.clear();
                                for (int i = 0; i < mScrollPictureList.size(); i++) {
                                    C2CScrollPicture mScrollPicture = mScrollPictureList.get(i);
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
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.id_tobepartner: //点击成为合伙人
                // Joining needs the network; a user counts as logged in only when the app cookie
                // exists and holds a non-empty loginName, otherwise the login screen opens instead
                // of the product list.
                if (NetworkUtil.isNetworkConnected(this)) {
                    String CookieStr = CookieUtil.getAPPCookie(this);
                    if (!TextUtils.isEmpty(CookieStr)) {
                        String loginName = CookieUtil.getLenovoNameFromCookie(CookieStr, "loginName");
                        if (!TextUtils.isEmpty(loginName)) {//登录过
                            Intent intent = new Intent(this, C2CProductListActivity.class);
                            startActivity(intent);
                        } else {//没登录过
                            Intent intent = new Intent(this, C2CPersonalLogin.class);
                            startActivity(intent);
                        }
                    } else {//没登录过
                        Intent intent = new Intent(this, C2CPersonalLogin.class);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(this, "没有连接到网络!", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.rules: //点击活动规则
                // The rules page URL comes from Util's configured URLs, falling back to a fixed
                // page when none is set, and is opened in the shared web view activity under the
                // "detailUrl" extra.
                String ruleUrl = Util.getUrlForType("ruleUrl");
                if (TextUtils.isEmpty(ruleUrl)) {
                    ruleUrl = "http://m.shopdemo.example/android/c2c/rule-dsc.html";
                }
                Intent intent = new Intent(this, CommonWebClientActivity.class);
                intent.putExtra("detailUrl", ruleUrl);
                startActivity(intent);
                break;
            case R.id.id_c2c_back:
                finish();
                break;

            default:
                break;
        }
    }
/*********************************************比较滚动图片*************************************************/
    /**
     * @param oldList 旧的图片列表
     * @param newList 新获取的图片列表
     * @return 如果完全相同，则返回TRUE
     */
    public boolean compareScroll(List<C2CScrollPicture> oldList, List<C2CScrollPicture> newList) {
        // Any null or empty list counts as different, so the first load against the initially
        // empty mScrollPictureList always refreshes. Otherwise the lists match only when sizes are
        // equal and picURLs agree position by position: old [a, b] against new [a, b] gives true,
        // against [b, a] or [a, c] gives false at the first mismatch.
        if (oldList == null || newList == null) return false;
        if (oldList.size() == 0 || newList.size() == 0) return false;
        if (oldList.size() != newList.size()) return false;
        boolean result = true;
        for (int i = 0; i < oldList.size(); i++) {
            if (!oldList.get(i).getPicURL().equals(newList.get(i).getPicURL())) {
                result = false;
                break;
            }
        }
        return result;
    }
/*********************************************比较滚动图片*************************************************/
}
