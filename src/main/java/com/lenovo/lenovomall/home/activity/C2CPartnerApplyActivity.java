/*
 * Shows a list of partner types fetched from the server and lets the user apply for the selected
 * one. When offline, it rebuilds the list from a copy cached in preferences. postData sends both
 * requests as Volley GETs carrying the session cookie, and tags each one with a code: 1000 for the
 * type list and 1001 for the application. analysisReponseData then routes each response by that
 * code. The type list is refilled in place and the adapter is rebuilt through a Handler message.
 * The apply button either opens a web registration page or sends the application for the chosen
 * type.
 */
package com.lenovo.lenovomall.home.activity;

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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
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
import com.lenovo.lenovomall.home.adapter.PartnerListViewAdpater;
import com.lenovo.lenovomall.home.bean.C2CC1UserBean;
import com.lenovo.lenovomall.home.bean.C2CPartnerBean;
import com.lenovo.lenovomall.home.bean.C2CPartnerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class C2CPartnerApplyActivity extends Activity implements INetObserver {

    private PartnerListViewAdpater adapter;
    private MainApplication app;
    private HashMap<String, String> cookieMap;
    private Button mBtn_Apply;
    private Context mContext;
    private LinearLayout mLinearLayoutBack;
    private ListView mListView;
    private RequestQueue mQueue;
    private TextView mTitle;
    private RequestUtil request;
    /**
     * listview初始位置
     */
    private int choosePosition = 0;
    /**
     * Passed to every request as its parameter map; nothing is put into it here, so the query
     * strings built into the URLs carry all request data.
     */
    private Map<String, String> params = new HashMap<String, String>();
    private C2CPartnerBean mPartnerBean = new C2CPartnerBean();
    private C2CC1UserBean mApplyBean = new C2CC1UserBean();
    /**
     * The same list instance is handed to the adapter, so responses clear and refill it rather
     * than replacing it.
     */
    public List<C2CPartnerType> mC2CPartnerTypeList = new ArrayList<C2CPartnerType>();
    String cookieStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_partner);

        // 采用volley 来进行网络请求
        mQueue = NetRequestUtil.getInstance(this).getRequestQueue();
        mContext = this;
        // initViews must run first: it looks up mListView and mBtn_Apply, which initListeners then
        // uses, and it may already start the type-list request.
        initViews();
        initListeners();
        app = MainApplication.getInstance();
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

    protected void setPartnerTypeData() {
        adapter = new PartnerListViewAdpater(this, mC2CPartnerTypeList);
        mListView.setAdapter(adapter);
        // A new adapter is built each time a list arrives, with the first row highlighted.
        adapter.setSelectedIndex(0);
    }

    private void initViews() {
        mListView = (ListView) findViewById(R.id.id_list_partner);
        mBtn_Apply = (Button) findViewById(R.id.id_btn_apply);
        mTitle = (TextView) findViewById(R.id.c2c_top_title);
        mLinearLayoutBack = (LinearLayout) findViewById(R.id.id_c2c_back);

        mTitle.setText(getResources().getText(R.string.c2c_title));
        // Online, a fresh list is requested; offline, the cached JSON is parsed as if it were a
        // code-1000 response.
        if (NetworkUtil.isNetworkConnected(this)) {
            updateNetState(true);
        } else {
            analysisReponseData(PreferencesUtil.getString(this, "c2cpartnertype"), 1000);
        }
    }
    /**
     * Gate so only one type-list request is sent per connected period: it is cleared once a
     * request starts and set again on disconnect, so a later reconnect fetches once more.
     */
    boolean isShow = true;
    @Override
    public void updateNetState(boolean isConnet) {
        Log.v("updatetimes", "NetWork State is connected? " + isConnet);
        if (isConnet) {
            if (isShow) {
                isShow = false;
                String c2cPartnerQuery = "https://m.shop.example/srv/getc2cusertype.do?" + "plat=3";
                postData(c2cPartnerQuery, 1000);
            }
        } else {
            isShow = true;
        }
    }

    private void initListeners() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
                // Remembered for the apply button; its starting value of 0 matches the row
                // highlighted by setPartnerTypeData.
                choosePosition = position;
                adapter.setSelectedIndex(position);
            }
        });

        mBtn_Apply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int position = choosePosition;
                // If the list is empty or the position is past its end, the click does nothing.
                if (mC2CPartnerTypeList != null && mC2CPartnerTypeList.size() > position) {
                    // This type name sends the user to web registration instead of the server
                    // application.
                    if (mC2CPartnerTypeList.get(position).getTypename().equals("其他用户")) {
                        JumpToRegister();
                    } else {
                        String url_c2cPartnerApply = "https://m.shop.example/srv/applyc2csalesmanapp.do";
                        String typeid = mC2CPartnerTypeList.get(position).getTypeid();
                        String typecode = mC2CPartnerTypeList.get(position).getTypecode();
                        // For example, typeid "3" and typecode "ab" give
                        // "...applyc2csalesmanapp.do?typeid=3&typecode=ab"; the values are
                        // appended without URL encoding.
                        url_c2cPartnerApply += ("?" + "typeid=" + typeid + "&" + "typecode=" + typecode);
                        postData(url_c2cPartnerApply, 1001);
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

    /**
     * Opens the registration page in CommonWebClientActivity through the "detailUrl" extra, then
     * closes this screen so back does not return here.
     */
    protected void JumpToRegister() {
        Intent intent = new Intent(mContext, CommonWebClientActivity.class);
        intent.putExtra("detailUrl", "http://m.shop.example/c2c/register.html");
        startActivity(intent);
        finish();
    }

    /**
     * Builds a GET through RequestUtil that carries selectType and the JSESSIONID cookie. On
     * success, the listener passes the response and its code to analysisReponseData. Errors are
     * only logged, so a failed request leaves the screen unchanged.
     */
    public synchronized void postData(String URL, final int selectType) {
        cookieStr = CookieManager.getInstance().getCookie("http://m.shop.example/android/my/listorders.html");

        request = new RequestUtil(mContext, selectType);
        request.setMethod(Request.Method.GET);
        String cookie = getJessionId();
        StringRequest stringRequest = request.getData(URL, params, cookie, new RequestUtil.VolleyResponseListener() {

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

    /**
     * Message 0, sent by analysisReponseData after the type list is refilled, rebuilds the adapter
     * through setPartnerTypeData; other message codes are ignored.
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

        }
    };

    
    /**
     * Dispatches on the request code. For 1001, a null parse result does nothing. Otherwise, rc 0
     * shows a success dialog, 30005 toasts "already certified" and closes the screen, and any
     * other rc asks the user to register elsewhere. For 1000, the type list is cached and
     * refreshed. Unknown codes are ignored.
     */
    public void analysisReponseData(String response, int selectType) {

        switch (selectType) {
        case 1001:
            mApplyBean = JsonUtil.json2Bean(response, C2CC1UserBean.class);
            if (mApplyBean != null) {
                int returnCode = mApplyBean.getRc();

                switch (returnCode) {
                case 0:
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setIcon(R.drawable.ic_launcher);
                    builder.setMessage("申请成功");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                        	// Confirming opens the product list with "isFrist" set to true and
                        	// finishes this activity.
                        	Intent intent = new Intent(C2CPartnerApplyActivity.this, C2CProductListActivity.class);
    						intent.putExtra("isFrist", true);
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
        case 1000:
            // The raw response is stored before parsing so an offline start can replay it; when
            // the cached copy is being replayed, the same string is written back.
            PreferencesUtil.putString(mContext, "c2cpartnertype", response);
            mPartnerBean = JsonUtil.json2Bean(response, C2CPartnerBean.class);
            // The list is replaced only when parsing yields a non-empty tlist; otherwise the
            // current list and adapter stay as they are.
            if (mPartnerBean != null && mPartnerBean.getTlist().size() > 0) {
                mC2CPartnerTypeList.clear();
                mC2CPartnerTypeList.addAll(mPartnerBean.getTlist());
                mHandler.sendEmptyMessage(0);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Returns true only when both lists are non-null, non-empty and the same size, with type names
     * equal at each index. For example, [A,B] vs [A,B] gives true, and [A,B] vs [B,A] gives false
     * at index 0. Each name from listpast must be non-null, because equals is called on it.
     */
    public boolean comparePartnerType(List<C2CPartnerType> listpast, List<C2CPartnerType> listnow) {
        if (listpast == null || listnow == null || listpast.size() == 0 || listnow.size() == 0
                || listpast.size() != listnow.size()) {
            return false;
        }

        int length = listpast.size();
        String typename_past = "";
        String typename_now = "";
        for (int i = 0; i < length; i++) {
            typename_past = listpast.get(i).getTypename();
            typename_now = listnow.get(i).getTypename();
            if (!typename_past.equals(typename_now)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the header value from the stored cookie map. A missing map yields "", while a map
     * without the key yields "JSESSIONID=null" through string concatenation.
     */
    private String getJessionId() {
        cookieMap = CookieUtil.getCookie(mContext);
        if (cookieMap != null) {
            return "JSESSIONID=" + cookieMap.get("JSESSIONID");
        } else {
            return "";
        }
    }

}
