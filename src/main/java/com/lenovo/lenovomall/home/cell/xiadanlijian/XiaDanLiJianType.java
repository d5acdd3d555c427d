/*
 * Shows a cell of products together with prices fetched live for every item code in mCellBean's
 * data list. onActivityCreated sets up a two-column grid and the click handlers, then sends the
 * price request. The HTTP callback parses the response into mPriceMap and posts GETPRICE_SUCCESS
 * or GETPRICE_FAIL to mHandler. On success the handler copies prices into the beans (fillPrice)
 * and then renders them (updateView); on failure it hides the whole cell. refresh repeats the
 * request, and oldJson causes a response identical to the last rendered one to be skipped.
 */
package com.lenovo.lenovomall.home.cell.xiadanlijian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.adapter.BaseRecyclerAdapter;
import com.lenovo.lenovomall.common.util.ImageUtil;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.L;
import com.lenovo.lenovomall.common.util.StringUtil;
import com.lenovo.lenovomall.common.util.Util;
import com.lenovo.lenovomall.home.bean.ConfigBean;
import com.lenovo.lenovomall.home.bean.DataBean;
import com.lenovo.lenovomall.home.bean.XiaDanLiJianPriceBean;
import com.lenovo.lenovomall.home.bean.XiaDanLiJianPriceBeanMap;
import com.lenovo.lenovomall.home.cell.CellBroadcast;
import com.lenovo.lenovomall.home.cell.CellFragment;
import com.lenovo.lenovomall.home.cell.zhuanxiang.FullyGridLayoutManager;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单立减楼层
 */
public class XiaDanLiJianType extends CellFragment implements CellBroadcast.ICellStateListener{

    /**
     * These fields are bound by ButterKnife.inject in onCreateView and nulled by ButterKnife.reset
     * in onDestroyView.
     */
    @InjectView(R.id.id_title_icon)
    ImageView idTitleIcon;
    @InjectView(R.id.id_title_text)
    TextView idTitleText;
    @InjectView(R.id.id_more_text)
    TextView idMoreText;
    @InjectView(R.id.id_more)
    RelativeLayout idMore;
    @InjectView(R.id.id_xidanlijian_rv)
    RecyclerView idXidanlijianRv;
    @InjectView(R.id.id_xiadanlijian_single_img)
    ImageView idXiadanlijianSingleImg;
    @InjectView(R.id.id_xiadanlijian_single_name)
    TextView idXiadanlijianSingleName;
    @InjectView(R.id.id_xiadanlijian_single_price)
    TextView idXiadanlijianSinglePrice;
    @InjectView(R.id.id_xiadanlijian_single_save)
    TextView idXiadanlijianSingleSave;
    @InjectView(R.id.id_xiadanlijian_single)
    LinearLayout idXiadanlijianSingle;
    /**
     * Set before GETPRICE_SUCCESS is posted, so fillPrice always reads the map from the response
     * that triggered it.
     */
    private XiaDanLiJianPriceBeanMap mPriceMap;

    /**
     * Text of the last rendered response; a response equal to it, ignoring blanks, is not rendered
     * again.
     */
    private String oldJson;

    /**
     * Value for the "collectData" extra: the first %d is mCellBean's sort, the second %d is the
     * 1-based item position, and %s is the link URL.
     */
    private final String dataFormat = "首页-楼层%d-下单立减-产品%d-%s";
    private final String dataMoreFormat = "首页-楼层%d-下单立减-更多-%s";

    XiaDanLiJianAdapter mAdapter;
    /**
     * Items the grid currently shows; item clicks index into this list by adapter position, so it
     * must stay in step with mAdapter's data.
     */
    List<DataBean> datas = new ArrayList<>();
    /**
     * Registered in onActivityCreated with this fragment as listener, and unregistered in
     * onDestroyView.
     */
    private CellBroadcast receiver = new CellBroadcast();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cell_xiadanlijian, container, false);
        // Injection must happen here, before initViews uses idXidanlijianRv.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        receiver.registerReceiver(mContext, this);
        initViews();
    }
    private void initViews(){

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Two columns; the odd-count split in updateView keeps every grid row full.
        FullyGridLayoutManager mGridLayoutManger = new FullyGridLayoutManager(getActivity(), 2);

        idXidanlijianRv.setLayoutManager(mGridLayoutManger);
        // The adapter starts with no data, and rows appear only once updateView calls setData.
        mAdapter = new XiaDanLiJianAdapter(idXidanlijianRv,null, mCellBean.getConfig());
        // Clearing this makes the first response after the view is created render, even if it
        // matches one seen before.
        oldJson = null;
        idXidanlijianRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(View view, Object data, int position) {
                Intent intent = new Intent(mContext, CommonWebClientActivity.class);
                // position + 1 makes the reported position 1-based, so the first grid item reports
                // 1.
                intent.putExtra("collectData",String.format(dataFormat,mCellBean.getSort(),position+1,datas.get(position).getLinkurl()));
                intent.putExtra("detailUrl", datas.get(position).getLinkurl());
                startActivity(intent);
            }

        });
        idMore.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), CommonWebClientActivity.class);
                i.putExtra("detailUrl", mCellBean.getMore());
                i.putExtra("collectData",String.format(dataMoreFormat,mCellBean.getSort(),mCellBean.getMore()));
                startActivity(i);

            }

        });

        mCellBean.clearPrice();

        requestPrice(assemblePriceUrl());

    }

    private void requestPrice(String url) {
        L.d("price",url);
        // A null URL posts no message, so the cell keeps its current visibility.
        if (url == null) {
            return;
        }

        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Network errors hide the cell the same way a rejected response does.
                mHandler.sendEmptyMessage(GETPRICE_FAIL);

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsobj = new JSONObject(response);
                    if(jsobj.getBoolean("success")) {
                        String priceData = jsobj.getString("t");
                        // The "t" field holds the list of price beans; the map is later queried by
                        // item code in fillPrice.
                        mPriceMap = new XiaDanLiJianPriceBeanMap(JsonUtil.json2List(priceData, new TypeToken<List<XiaDanLiJianPriceBean>>(){}));
                        if(mPriceMap.isValidate()==true){
                            // An unchanged response posts nothing, so a refresh that returns the
                            // same prices leaves the view untouched.
                            if(!StringUtil.equalWithoutBlank(oldJson, response)) {
                                mHandler.sendEmptyMessage(GETPRICE_SUCCESS);
                                oldJson = response;
                            }
                        }else{
                            // A parsed but invalid price map is treated like a failed request.
                            mHandler.sendEmptyMessage(GETPRICE_FAIL);
                        }

                    } else {
                        mHandler.sendEmptyMessage(GETPRICE_FAIL);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GETPRICE_FAIL);
                }
            }
        });

    }

    /**
     * Appends the item codes, comma-separated and in data-list order, to a base URL from Util,
     * falling back to a built-in base when none is configured. For example, codes A, B and C give
     * base + "A,B,C".
     */
    private String assemblePriceUrl() {
        String priceUrl = Util.getUrlForType("getXiaDanLiJianPriceUrl");

        if(priceUrl == null) {
            priceUrl = "http://mall.example/cache/query?m=hmget&k=product_price&f=";
        }

        // An empty data list yields the base URL with no codes.
        for(int i=0; i<mCellBean.getDatalist().size(); i++) {
            if(i ==0) {
                priceUrl  =priceUrl + mCellBean.getDatalist().get(i).getItemcode();
            } else {
                priceUrl  =priceUrl + "," + mCellBean.getDatalist().get(i).getItemcode();
            }
        }

        return priceUrl;
    }


    /**
     * Overwrites each bean's name2 with the minus amount and its price with the current price
     * looked up by its item code.
     */
    private void fillPrice() {
        for (DataBean bean : mCellBean.getDatalist()) {
            bean.setName2(mPriceMap.getMinusPrice(bean.getItemcode()));
            bean.setPrice(mPriceMap.getPrice(bean.getItemcode()));
        }
    }
    /**
     * Renders from mCellBean's data list, so fillPrice must run first.
     */
    private void updateView() {
        List<DataBean> dataBeanList = new ArrayList<>();
        List<DataBean> temp = new ArrayList<>();
        List<DataBean> tempBeanList = mCellBean.getDatalist();

        for(int i=0; i< tempBeanList.size(); i++ ){
            // Beans lacking either a price or name2 are dropped, so the numbering of shown items
            // can differ from data-list positions.
            if( TextUtils.isEmpty(tempBeanList.get(i).getPrice()) || TextUtils.isEmpty(tempBeanList.get(i).getName2())) {

            }else{
                dataBeanList.add(tempBeanList.get(i));
            }
        }

        // If nothing survives the filter, GETPRICE_FAIL is posted and the handler hides the cell
        // on its next turn.
        if(dataBeanList == null || dataBeanList.size() <= 0) {
            mHandler.sendEmptyMessage(GETPRICE_FAIL);
            return;
        }

        ConfigBean configBean = mCellBean.getConfig();
        if(!TextUtils.isEmpty(mCellBean.getTitle())) {
            idTitleText.setText(mCellBean.getTitle());
        }
        if (configBean != null) {
            Integer titleColor = configBean.parseTitlecolor();
            String titleIcon = configBean.getTitleIcon();
            if (titleColor != null)
                idTitleText.setTextColor(titleColor);

            if (!TextUtils.isEmpty(titleIcon)) {
                ImageUtil.DisplayImage(mCellBean.getConfig().getTitleIcon(), idTitleIcon);
            }
        }

        // An even count goes entirely into the grid, while an odd count moves the last item into
        // the single view. For example, 5 items give 4 in the grid and 1 single; 1 item hides the
        // grid and shows only the single view.
        if(dataBeanList.size()%2 == 0) {
            idXiadanlijianSingle.setVisibility(View.GONE);
            idXidanlijianRv.setVisibility(View.VISIBLE);
            datas = dataBeanList;
        } else {
            if(dataBeanList.size() ==1) {
                idXidanlijianRv.setVisibility(View.GONE);
                // The grid is hidden here but still receives the one-item list as its data.
                datas = dataBeanList;
            } else{
                idXidanlijianRv.setVisibility(View.VISIBLE);
                datas = dataBeanList.subList(0, dataBeanList.size()-1);
            }

            idXiadanlijianSingle.setVisibility(View.VISIBLE);
            final DataBean singleBean = dataBeanList.get(dataBeanList.size()-1);
            // The count equals the single item's 1-based position (5 items give position 5), which
            // matches the grid's position + 1 numbering.
            final int position = dataBeanList.size();
            idXiadanlijianSingleName.setText(singleBean.getName());
            idXiadanlijianSingleSave.setText(singleBean.getName2());
            try {
                // Same "#.###" formatting as the adapter; an unparseable price falls back to its
                // raw text after the "¥ " prefix.
                idXiadanlijianSinglePrice.setText("¥ " +new DecimalFormat("#.###").format(Double.parseDouble(singleBean.getPrice())));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                idXiadanlijianSinglePrice.setText("¥ " + singleBean.getPrice());
            }
            ImageUtil.DisplayImage(singleBean.getPicurl(), idXiadanlijianSingleImg);

            idXiadanlijianSingle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CommonWebClientActivity.class);
                    intent.putExtra("detailUrl", singleBean.getLinkurl());
                    intent.putExtra("collectData",String.format(dataFormat,mCellBean.getSort(),position,singleBean.getLinkurl()));
                    startActivity(intent);

                }
            });

            // Each colour is applied only when its parse result is non-null.
            if (configBean != null) {
                try {
                    if(configBean.parseBigtextcolor() != null)
                    idXiadanlijianSingleName.setTextColor(configBean.parseBigtextcolor());
                    if(configBean.parsePricetextcolor() != null)
                    idXiadanlijianSinglePrice.setTextColor(configBean.parsePricetextcolor());
                    if(configBean.parseSmalltextcolor() != null)
                    idXiadanlijianSingleSave.setTextColor(configBean.parseSmalltextcolor());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        // Set only after datas is reassigned, so item-click indices match what the adapter shows.
        mAdapter.setData(datas);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void hidden() {

    }

    @Override
    public void show() {

    }

    @Override
    public void refresh() {
        // Re-requests prices for the current data list; oldJson suppresses a redraw when nothing
        // has changed.
        requestPrice(assemblePriceUrl());
    }
    /**
     * what codes for mHandler messages, posted from the HTTP callback and updateView.
     */
    private final int GETPRICE_SUCCESS = 0;
    private final int GETPRICE_FAIL = 1;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // After onDestroyView the injected views are null, so messages from a request that
            // finished late are dropped here.
            if (idXidanlijianRv == null) {
                return;
            }
            switch (msg.what) {
                case GETPRICE_SUCCESS:
                    fillPrice();
                    updateView();
                    // The cell becomes visible only after a successful render.
                    mView.setVisibility(View.VISIBLE);

                    break;
                case GETPRICE_FAIL:
                    // Clearing this lets the next valid response render even if it matches the
                    // last one shown.
                    oldJson = null;
                    mView.setVisibility(View.GONE);
                    break;
            }
        }
    };
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered here to match the registration in onActivityCreated, before the views are
        // reset.
        receiver.unregisterReceiver(mContext);
        ButterKnife.reset(this);
    }
}
