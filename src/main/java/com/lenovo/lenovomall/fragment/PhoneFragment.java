/*
 * Shows phone category items in a ListView whose adapter reads from the shared PhoneDataManager
 * singleton. Once the activity exists, initView links the adapter to the manager, then initData
 * picks a source. When online it requests the category JSON. When offline and the manager is
 * empty, it rebuilds the list from the last response stored in preferences under "phoneJson".
 * getProductData queues a Volley GET on the inherited commonQueue, and a response the manager
 * reports as new is cached, loaded into the manager and pushed to the adapter.
 */
package com.lenovo.lenovomall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.adapter.ProductListAdapter;
import com.lenovo.lenovomall.bean.ClassifyDataBean;
import com.lenovo.lenovomall.manager.PhoneDataManager;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.NetworkUtil;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.common.util.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class PhoneFragment extends BaseFragment {

    private Context context ;

    private ImageView offNetPic;

    private View view;

    private ProductListAdapter productListAdapter;

    private ListView productListView;

    private PhoneDataManager phoneManager;

    private final String phoneUri =  "http://192.168.191.1:8888/json?id=categorylenovomobile_test.json";

    private final String HistoryJson = "phoneJson";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated root is kept in a field because onActivityCreated and initView find child
        // views through it.
        view = inflater.inflate(R.layout.fragment_phone,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The context must be set before initView, since the adapter and later the RequestUtil are
        // built from it.
        context = view.getContext();
        // initView must run first: initData reads phoneManager and offNetPic, which are still null
        // until initView assigns them.
        initView();
        initData();

    }

    private void initView() {

        offNetPic = (ImageView) view.findViewById(R.id.offNetPic);
        productListView = (ListView) view.findViewById(R.id.phone_list);
        productListAdapter = new ProductListAdapter(context);
        // Because the manager is a singleton, rows loaded by an earlier instance of this fragment
        // are still there, which is why initData checks isDataEmpty.
        phoneManager = PhoneDataManager.getInstance();
        productListAdapter.setData(phoneManager);
        productListView.setAdapter(productListAdapter);

    }

    @Override
    public void initData() {
        if (NetworkUtil.isNetworkConnected(context)) {

            // The offline picture is hidden as soon as a connection is reported, before the
            // request has answered.
            offNetPic.setVisibility(View.INVISIBLE);

            getProductData("http://m.mall.example/android/data/categorymobile.json");
        } else {

            // The cache is read only when memory holds nothing; rows already in the manager are
            // never replaced by the stored copy.
            if(phoneManager.isDataEmpty()) {

                String historyResponse = PreferencesUtil.getString(context, HistoryJson);
                // This fragment writes this key only after a response has parsed into a bean, so a
                // stored string came from a successful load.
                if (historyResponse != null) {
                    ClassifyDataBean classifyDataBean = new ClassifyDataBean();
                    classifyDataBean = JsonUtil.json2Bean(historyResponse, ClassifyDataBean.class);
                    // If parsing gives null, nothing changes and the offline picture keeps
                    // whatever visibility the layout gave it.
                    if (classifyDataBean != null) {
                        phoneManager.setPhoneList(classifyDataBean.getCategory().getChild());
                        offNetPic.setVisibility(View.INVISIBLE);
                        productListAdapter.notifyDataSetChanged();
                    }
                }
            } else {

                // Offline but with rows already in memory, the existing list stays on screen and
                // the picture is hidden.
                offNetPic.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public  void getProductData(String phoneUri) {

        Map<String, String> params = new HashMap<>();
        params.put("", "");

        RequestUtil requestUtil = new RequestUtil(context);
        requestUtil.setMethod(Request.Method.GET);

        // The progress dialog appears only for a first load; a refresh over existing rows runs
        // without it.
        if (phoneManager.isDataEmpty())
            showDialog();

        StringRequest stringRequest = requestUtil.getData(phoneUri, params, new RequestUtil.VolleyResponseListener() {
            @Override
            public void onResponse(String response, int selectType) {
                // A response the manager does not treat as new skips parsing, caching and the
                // adapter refresh, but still reaches closeDialog.
                if(phoneManager.isNewData(response)) {
                    ClassifyDataBean classifyDataBean = new ClassifyDataBean();
                    classifyDataBean = JsonUtil.json2Bean(response, ClassifyDataBean.class);
                    if (classifyDataBean != null) {

                        // The response is stored only after it parses, so the offline path in
                        // initData later reads text that parses.
                        PreferencesUtil.putString(context, HistoryJson, response);
                        phoneManager.setPhoneList(classifyDataBean.getCategory().getChild());
                        offNetPic.setVisibility(View.INVISIBLE);
                        productListAdapter.notifyDataSetChanged();
                    } else {
                        // An unparseable response is only logged; the cached copy and the current
                        // list stay as they were.
                        Log.v("debug",response);
                    }
                }

                // Runs on every response path, whether or not the list changed.
                closeDialog();

            }
            @Override
            public void onError(VolleyError error, int selectType) {
                Log.e("debug_test", "respon error is ");
                // On failure the list and cache are left untouched.
                closeDialog();
            }
        },false);
        // Volley delivers the callbacks on the main thread, so they can update the views directly.
        commonQueue.add(stringRequest);
    }

}
