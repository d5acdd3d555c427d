/*
 * Shows service category items in a ListView whose adapter reads from the shared
 * ServiceDataManager singleton. After the activity is created, initView binds the adapter to the
 * manager and initData chooses the source. Online, it fetches the category JSON through
 * getProductData. Offline with an empty manager, it parses the last response saved in preferences
 * under "serviceJson". getProductData sends a Volley GET through the inherited commonQueue,
 * showing a progress dialog only while no rows exist. A response the manager calls new is saved,
 * loaded into the manager and shown through the adapter.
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
import com.lenovo.lenovomall.manager.ServiceDataManager;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.NetworkUtil;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.common.util.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class ServiceFragment extends BaseFragment {
    private Context context ;

    private ImageView offNetPic;

    private View view;

    private ProductListAdapter productListAdapter;

    private ListView productListView;

    private ServiceDataManager serviceManager;

    private final String serviceUri = "http://192.168.191.1:8888/json?id=categoryservice_test.json";

    private final String HistoryJson = "serviceJson";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root view is kept because later lifecycle steps look up children through it.
        view = inflater.inflate(R.layout.fragment_service,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigned before initView because both the adapter and the request helper are constructed
        // with this context.
        context = view.getContext();
        // Order matters: initData uses serviceManager and offNetPic, which only initView assigns.
        initView();
        initData();
    }

    private void initView() {

        offNetPic = (ImageView) view.findViewById(R.id.offNetPic);
        productListView = (ListView) view.findViewById(R.id.service_list);
        productListAdapter = new ProductListAdapter(context);
        // The singleton keeps rows between fragment instances, so a recreated fragment can show
        // them without a new load.
        serviceManager = ServiceDataManager.getInstance();
        productListAdapter.setData(serviceManager);
        productListView.setAdapter(productListAdapter);

    }

    @Override
    public void initData() {

        // With a connection the list is always re-requested, even if the manager already holds
        // rows.
        if (NetworkUtil.isNetworkConnected(context)) {

            offNetPic.setVisibility(View.INVISIBLE);

            getProductData("http://m.mall.example/android/data/categoryservice.json");
        } else {

            // The stored response is consulted only when the manager is empty, so it never
            // overwrites rows in memory.
            if(serviceManager.isDataEmpty()) {

                String historyResponse = PreferencesUtil.getString(context, HistoryJson);
                // The key is written only in onResponse after a successful parse, so a stored
                // value is text that parsed before.
                if (historyResponse != null) {
                    ClassifyDataBean classifyDataBean = new ClassifyDataBean();
                    classifyDataBean = JsonUtil.json2Bean(historyResponse, ClassifyDataBean.class);
                    // A null parse result leaves the list empty and does not touch the offline
                    // picture.
                    if (classifyDataBean != null) {
                        serviceManager.setServiceList(classifyDataBean.getCategory().getChild());
                        offNetPic.setVisibility(View.INVISIBLE);
                        productListAdapter.notifyDataSetChanged();
                    }
                }
            } else {

                // Offline with rows already loaded, those rows stay and the picture is hidden.
                offNetPic.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void getProductData(String serviceUri) {
        Map<String, String> params = new HashMap<>();
        params.put("", "");

        RequestUtil requestUtil = new RequestUtil(context);
        requestUtil.setMethod(Request.Method.GET);

        // A first load shows the dialog; a refresh over existing rows does not.
        if (serviceManager.isDataEmpty())
            showDialog();


        StringRequest stringRequest = requestUtil.getData(serviceUri, params, new RequestUtil.VolleyResponseListener() {
            @Override
            public void onResponse(String response, int selectType) {

                // A response not reported as new is not parsed or stored, but the dialog is still
                // closed below.
                if(serviceManager.isNewData(response)) {
                    ClassifyDataBean classifyDataBean = new ClassifyDataBean();
                    classifyDataBean = JsonUtil.json2Bean(response, ClassifyDataBean.class);
                    if (classifyDataBean != null) {
                        // Saving happens after the parse succeeds, which keeps the offline
                        // fallback from reading text that fails to parse.
                        PreferencesUtil.putString(context, HistoryJson, response);
                        serviceManager.setServiceList(classifyDataBean.getCategory().getChild());
                        offNetPic.setVisibility(View.INVISIBLE);
                        productListAdapter.notifyDataSetChanged();
                    } else {
                        // A response that does not parse is logged and the previous rows and cache
                        // remain.
                        Log.v("debug",response);
                    }
                }

                // Closed on every response path, changed data or not.
                closeDialog();
            }
            @Override
            public void onError(VolleyError error, int selectType) {
                Log.e("debug_test", "respon error is ");
                // An error leaves the rows and cache as they were.
                closeDialog();
            }
        },false);
        // The request starts only once queued; Volley then calls the listener on the main thread.
        commonQueue.add(stringRequest);
    }

}
