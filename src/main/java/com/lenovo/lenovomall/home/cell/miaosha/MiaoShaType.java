/*
 * Shows a home-page floor of priced items whose buying window is still open, and shows it only
 * when at least one usable item comes back. It builds one price-query URL from the item codes in
 * mCellBean and fetches it over HTTP. The callback never touches views: it posts GETPRICE_SUCCESS
 * or GETPRICE_FAIL to mHandler, whose success branch runs fillPrice and then updateView, in that
 * order, because updateView reads the list fillPrice rebuilds. mPriceMap, mCurrentTime and oldJson
 * are shared between the callback and the handler. Views are injected in onCreateView, the first
 * request starts in onActivityCreated, and refresh repeats it.
 */
package com.lenovo.lenovomall.home.cell.miaosha;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.adapter.BaseRecyclerAdapter;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.L;
import com.lenovo.lenovomall.common.util.StringUtil;
import com.lenovo.lenovomall.common.util.Util;
import com.lenovo.lenovomall.home.bean.DataBean;
import com.lenovo.lenovomall.home.bean.MiaoShaBean;
import com.lenovo.lenovomall.home.bean.MiaoShaDataBean;
import com.lenovo.lenovomall.home.bean.MiaoShaPriceBeanMap;
import com.lenovo.lenovomall.home.cell.CellBroadcast;
import com.lenovo.lenovomall.home.cell.CellFragment;
import com.lenovo.lenovomall.home.cell.zhuanxiang.FullyGridLayoutManager;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MiaoShaType extends CellFragment implements CellBroadcast.ICellStateListener {

    /**
     * Filled by MiaoShaType$$ViewInjector in onCreateView and set back to null in onDestroyView,
     * so it is only usable between those two calls.
     */
    @InjectView(R.id.id_miaosha_rv)
    RecyclerView      idMiaoshaRv;
    /*点击统计-格式*/
    private final String dataFormat = "首页-楼层%d-秒杀专区-产品%d-%s";

    /**
     * Created in the constructor, registered with this fragment as listener in onActivityCreated
     * and unregistered in onDestroyView.
     */
    private CellBroadcast mRecivier;//广播注册

    /**
     * Expected in yyyy-MM-dd HH:mm:ss form, because updateView passes it through changeTimeToLong;
     * it is also handed to the adapter.
     */
    private String mCurrentTime;//接口返回的当前时间

    MiaoShaAdapter mAdapter; //适配器

    /**
     * Built from the data array of each price response that passes the status check; fillPrice
     * looks entries up in it by item code.
     */
    private MiaoShaPriceBeanMap mPriceMap;

    /**
     * Rebuilt from scratch by fillPrice on every success message, with one entry per datalist
     * item, in datalist order.
     */
    List<MiaoShaDataBean>  miaoShaDatas = new ArrayList<MiaoShaDataBean>();

    //用于标识价格请求的返回情况
    private final int GETPRICE_SUCCESS       = 0;
    private final int GETPRICE_FAIL          = 1;

    /**
     * Raw text of the last response that posted a success message. A later response equal to it,
     * ignoring blanks, posts nothing. The fail branch resets it to null, so the next good response
     * always repaints, even if it is identical.
     */
    private String oldJson;

    /**
     * Every outcome of the price request reaches the views only through this Handler, so the
     * callback only posts messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GETPRICE_SUCCESS:
                    fillPrice();
                    updateView();
                    // Made visible after updateView has handed the filtered list to the adapter.
                    // When nothing survives the filter, updateView posts GETPRICE_FAIL, which
                    // hides the cell again.
                    mView.setVisibility(View.VISIBLE);
                    break;

                case GETPRICE_FAIL:
                    oldJson = null;
                    mView.setVisibility(View.GONE);
                    break;
            }
        }
    };

    public MiaoShaType() {
        mRecivier = new CellBroadcast();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cell_miaosha, container, false);
        ButterKnife.inject(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecivier.registerReceiver(mContext, this);
        initViews();
    }

    private void initViews() {
        /*初始化RecycyclerView*/
        final FullyGridLayoutManager mGridLayoutManger = new FullyGridLayoutManager(getActivity(), 1);
        idMiaoshaRv.setLayoutManager(mGridLayoutManger);
        // The adapter starts with no data (the null argument) and gets rows later through setData
        // in updateView. Clearing oldJson means the first response after the view is built always
        // repaints.
        mAdapter = new MiaoShaAdapter(idMiaoshaRv,mCellBean.getSort(), null,mCellBean.getConfig());
        oldJson = null;
        idMiaoshaRv.setAdapter(mAdapter);

        /*请求价格信息*/
        mCellBean.clearPrice();
        // The request is asynchronous, so the cell's visibility is decided only when its result
        // reaches mHandler.
        requestPrice(assemblePriceUrl());
    }

    /**
     * Pairs each datalist item with the price entry mPriceMap holds for its item code. It needs
     * mPriceMap, which the callback assigns before posting GETPRICE_SUCCESS.
     */
    private void fillPrice() {
        miaoShaDatas.clear();
            for (DataBean item : mCellBean.getDatalist()) {
                MiaoShaDataBean bean = new MiaoShaDataBean(mPriceMap.getMiaoShaPriceBean(item.getItemcode()), item);
                miaoShaDatas.add(bean);
            }
    }

    /**
     * Appends every item code, comma separated, to the configured price URL, or to the built-in
     * default when none is configured. For codes A, B and C the result is the base followed by
     * A,B,C. An empty datalist returns the base unchanged.
     */
    private String assemblePriceUrl() {
        String priceUrl;
        priceUrl = Util.getUrlForType("getPriceUrl");
        if (priceUrl == null) {
            priceUrl = "https://mall.example/cache/query?m=hmget&k=product_price&f=";
        }
        for (int i = 0; i < mCellBean.getDatalist().size(); i++) {
            if (i == 0) {
                priceUrl += mCellBean.getDatalist().get(i).getItemcode();
            } else {
                priceUrl += ("," + mCellBean.getDatalist().get(i).getItemcode());
            }
        }
        return priceUrl;
    }

    private void requestPrice(String url) {
        L.d("price", url);
        // A null URL sends no request and leaves the cell as it is.
        if (url != null) {
            OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            mHandler.sendEmptyMessage(GETPRICE_FAIL);
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsobj = new JSONObject(response);
                                // Only status 200 with a positive size counts. Any other status, a
                                // failed request or unparsable JSON hides the cell through
                                // GETPRICE_FAIL.
                                if (jsobj.getInt("status") == 200
                                        && jsobj.getInt("size") > 0) {
                                    String priceData = jsobj.getString("data");
                                    mPriceMap = new MiaoShaPriceBeanMap(
                                            (List<MiaoShaBean.MiaoShaItemBean>) JsonUtil.json2List(priceData,
                                                    new TypeToken<List<MiaoShaBean.MiaoShaItemBean>>() {
                                                    }));
                                    if (mPriceMap.isValidate()) {

                                        // A valid map whose response matches oldJson posts
                                        // nothing, so the cell keeps its current rows.
                                        if (!StringUtil.equalWithoutBlank(oldJson,response)){
                                            mHandler.sendEmptyMessage(GETPRICE_SUCCESS);
                                            oldJson = response;
                                        }

                                    } else {
                                        mHandler.sendEmptyMessage(GETPRICE_FAIL);
                                    }
                                    // Read whenever status and size pass, even when the map was
                                    // invalid or the response was unchanged. If curDatetime is
                                    // missing, getString throws JSONException, which posts
                                    // GETPRICE_FAIL after any success message, so the cell ends
                                    // hidden.
                                    mCurrentTime = jsobj.getString("curDatetime");
                                    mAdapter.setCurDatetime(mCurrentTime);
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

    }

    /**
     * Keeps only items that have a price entry with a positive app price, an activity with both
     * start and end time strings, a buy end time later than the server's current time, and a
     * non-null activity type and name. If none remain, the cell is hidden. Otherwise the adapter
     * gets the filtered list.
     */
    private void updateView(){
        final List<MiaoShaDataBean> realDataBeans = new ArrayList<>();
        for (int i = 0; i < miaoShaDatas.size(); i++){
            MiaoShaDataBean bean = miaoShaDatas.get(i);
            if (bean.getmPriceBean() != null && !TextUtils.isEmpty("" + bean.getmPriceBean().getApp()) && bean.getmPriceBean().getApp() > 0 &&
                    bean.getmPriceBean().getActivity() != null && bean.getmPriceBean().getActivity().getBuyEndTimeStr() != null &&
                    bean.getmPriceBean().getActivity().getBuyStartTimeStr() != null && changeTimeToLong(mCurrentTime) < bean.getBuyEndTime()
                    &&bean.getActivityType() != null && bean.getName() != null){
                realDataBeans.add(miaoShaDatas.get(i));
            }
        }
        if (realDataBeans != null && realDataBeans.size() > 0) {
            mAdapter.setData(realDataBeans);
            mAdapter.notifyDataSetChanged();
        } else{
            mHandler.sendEmptyMessage(GETPRICE_FAIL);
        }
        // The listener is replaced on each update and captures that update's filtered list, so
        // position indexes the rows currently shown. collectData fills dataFormat with the cell's
        // sort, a 1-based position and the row's link. For the second row with sort 3, the values
        // are 3, 2 and that link.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                if (realDataBeans != null && realDataBeans.size() > 0) {
                    Intent intent = new Intent(mContext, CommonWebClientActivity.class);
                    intent.putExtra("detailUrl", realDataBeans.get(position).getLinkurl());
                    intent.putExtra("collectData", String
                            .format(dataFormat, mCellBean.getSort(),
                                    position + 1, realDataBeans.get(position).getLinkurl()));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 将"yyyy-MM-dd HH:mm:ss"格式的时间转换为毫秒时间戳，解析失败返回-1
     */
    public long changeTimeToLong(String timeStr){
        // A new formatter is made on each call. It uses the device's default time zone and locale,
        // so the timestamp depends on device settings.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        // Stays -1 when parsing fails. In updateView, -1 is below any positive end time, so the
        // time check passes.
        long timeStamp = -1;
        try {
            date = formatter.parse(timeStr);
            timeStamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    @Override
    public void hidden() {

    }

    @Override
    public void show() {

    }

    @Override
    public void refresh() {
        // Rebuilds the URL from the current datalist on each call, so the query follows any change
        // in the cell's items.
        requestPrice(assemblePriceUrl());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onActivityCreated.
        mRecivier.unregisterReceiver(mContext);
        //绑定解绑
        ButterKnife.reset(this);
    }
}
