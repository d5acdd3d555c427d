/*
 * Shows a titled grid of recommended products on the home page. onActivityCreated styles the title
 * from the cell config, installs an empty MoreProductAdapter and a click handler, then requests
 * the list from the configured recommendation URL or a built-in default. The request sends the app
 * cookie plus a device id. The callback parses the list, trims it to an even count and gives it to
 * the adapter, while mHandler shows the cell on success and hides it on failure. oldJson skips
 * unchanged responses, and refresh repeats the request with the same URL.
 */
package com.lenovo.lenovomall.home.cell.moreproduct;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.PhoneInfoUtil;
import com.lenovo.lenovomall.common.util.StringUtil;
import com.lenovo.lenovomall.common.util.Util;
import com.lenovo.lenovomall.home.cell.CellBroadcast;
import com.lenovo.lenovomall.home.cell.CellFragment;
import com.lenovo.lenovomall.home.view.InnerGridView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class MoreProductType extends CellFragment implements CellBroadcast.ICellStateListener{

    private InnerGridView          mGridView;
    private TextView               mTitleText;
    private MoreProductAdapter     mMoreProductAdapter;
    private List<ViewRecommendBean> mDataList;

    /**
     * Registered in onActivityCreated with this fragment as listener, and unregistered in
     * onDestroy.
     */
    private CellBroadcast          receiver = new CellBroadcast();

    /**
     * Text of the last applied response. A response equal to it, ignoring blanks, changes nothing.
     * The fail branch clears it, so the next good response is applied.
     */
    private String oldJson;

    /*点击统计-格式*/
    private final String dataFormat = "latag_android_home_like_rec_%d_A0000_%s_%s";

    //用于标识数据请求的返回情况
    private final int GETPRODUCT_SUCCESS       = 0;
    private final int GETPRODUCT_FAIL          = 1;

    /**
     * Resolved once in onActivityCreated and reused by refresh. It is null before then, and a null
     * URL makes recommandRequest send nothing.
     */
    private String url = null;

    /**
     * The success branch only shows the cell and redraws, because the callback has already given
     * the adapter its data.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GETPRODUCT_SUCCESS:
                    mView.setVisibility(View.VISIBLE);
                    mMoreProductAdapter.notifyDataSetChanged();
                    break;

                case GETPRODUCT_FAIL:
                    oldJson = null;
                    mView.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.cell_moreproduct, container, false);
        mTitleText = (TextView)v.findViewById(R.id.moreproduct_title_txt);
        mGridView=(InnerGridView) v.findViewById(R.id.moreproduct_gridview);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        receiver.registerReceiver(mContext,this);
        Integer titleColor = null;
        // A missing or unparsable title color leaves titleColor null, so the layout's own color
        // stays.
        if (mCellBean != null && mCellBean.getConfig() != null){
            if (!TextUtils.isEmpty(mCellBean.getConfig().getTitlecolor())){
                try{
                    titleColor = Color.parseColor(mCellBean.getConfig().getTitlecolor());
                }catch (Exception e){}
            }
        }
        if (titleColor != null){
            mTitleText.setTextColor(titleColor);
        }
        if (!TextUtils.isEmpty(mCellBean.getTitle())){
            mTitleText.setText(mCellBean.getTitle());
        }
        mDataList=new ArrayList<>();
        // The adapter starts with no list, so the grid is empty until the first response. Clearing
        // oldJson makes sure that response is applied.
        mMoreProductAdapter = new MoreProductAdapter(getContext(),mCellBean.getConfig());
        oldJson = null;
        mGridView.setAdapter(mMoreProductAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is 0-based here, so collectData for the first cell carries 0,
                // followed by the item's code and flag.
                ViewRecommendBean item=mDataList.get(position);
                Intent intent = new Intent(getContext(), CommonWebClientActivity.class);
                String linkUri = item.getDetailUrl();
                intent.putExtra("collectData",String.format(dataFormat,position,item.getCode(),item.getFlag()));
                intent.putExtra("detailUrl", linkUri);
                startActivity(intent);
            }
        });

        url = Util.getUrlForType("guestInterestUrl");
        // Falls back to the built-in recommendation URL when none is configured.
        if (url == null) {
            url = "https://mall.example//api/products/getinstantpersonalization?nums=18&salesPlat=3&goodsCode=00000&position=1&pageIndex=1";
        }
        recommandRequest(url);
    }

    private void recommandRequest(String url){
        // The cookie header is the app cookie with ;LA_C_Id= and the device IMEI appended. It is
        // rebuilt on every call, including refresh.
        String cookieValue = CookieUtil.getAPPCookie(mContext);

        StringBuffer sb=new StringBuffer();
        sb.append(";LA_C_Id=").append(PhoneInfoUtil.getImei(mContext));
        cookieValue += sb.toString();

        if (url != null) {
            OkHttpUtils
                    .get()
                    .addHeader("cookie", cookieValue)
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            mHandler.sendEmptyMessage(GETPRODUCT_FAIL);
                        }

                        @Override
                        public void onResponse(String response) {
                            // mDataList is replaced on every response, even one equal to oldJson
                            // that is not applied to the adapter.
                            mDataList = JsonUtil.json2List(response,
                                    new TypeToken<List<ViewRecommendBean>>(){});
                            if (mDataList != null && mDataList.size() != 0) {

                                if (!StringUtil.equalWithoutBlank(oldJson,response)){
                                    // Drops the last item when the count is odd, so 7 items become
                                    // 6.
                                    if (mDataList.size() % 2 != 0){
                                        mDataList.remove(mDataList.size() - 1);
                                    }
                                    mMoreProductAdapter.setData(mDataList);
                                    mHandler.sendEmptyMessage(GETPRODUCT_SUCCESS);
                                    oldJson = response;
                                }

                            }else{
                                // A null or empty list hides the cell and clears oldJson.
                                mHandler.sendEmptyMessage(GETPRODUCT_FAIL);
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        // The receiver outlives the view and stays registered until the fragment itself is
        // destroyed.
        receiver.unregisterReceiver(mContext);
        super.onDestroy();
    }

    @Override
    public void hidden() {

    }

    @Override
    public void show() {

    }

    @Override
    public void refresh() {
        // Reuses the URL chosen in onActivityCreated.
        recommandRequest(url);
    }
}
