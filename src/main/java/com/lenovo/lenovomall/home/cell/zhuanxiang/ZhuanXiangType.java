/*
 * Shows one home-page cell: a title bar, a grid of products with price and saving, an optional
 * wide slot for a leftover product, and a more link. Grid tiles, the wide slot and the more link
 * each open CommonWebClientActivity. After the view is built, initViews sets up the grid and
 * requests prices for every item code in the cell bean. The HTTP callback only posts a message to
 * mHandler, which fills prices, keeps items with a positive discount and redraws. A failed or
 * empty reply hides the whole cell, and refresh repeats the request.
 */
package com.lenovo.lenovomall.home.cell.zhuanxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.lenovo.lenovomall.home.bean.PriceBean;
import com.lenovo.lenovomall.home.bean.PriceBeanMap;
import com.lenovo.lenovomall.home.cell.CellBroadcast;
import com.lenovo.lenovomall.home.cell.CellFragment;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuanXiangType extends CellFragment implements CellBroadcast.ICellStateListener, BaseRecyclerAdapter.OnItemClickListener {


    /**
     * Registered in onActivityCreated and unregistered in onDestroyView, with this fragment as its
     * listener.
     */
    private CellBroadcast receiver = new CellBroadcast();

    /**
     * Tracking text sent as the collectData extra: floor sort, cell title, 1-based product
     * position and link; moreFormat has the same shape without the position.
     */
    private final String dataFormat = "首页-楼层%d-%s-产品%d-%s";
    private final String moreFormat = "首页-楼层%d-%s-更多-%s";

    @InjectView(R.id.id_zhuanxiang_rv)
    RecyclerView idZhuanxiangRv;

    private ZhuanXiangAdpater mAdapter;

    @InjectView(R.id.id_zhuanxiang_single)
    LinearLayout idZhuanxiangSingle;

    @InjectView(R.id.id_title_text)
    TextView idTitleText;

    @InjectView(R.id.id_title_icon)
    ImageView idTitleImage;


    @InjectView(R.id.iv_zhuangxiang_single)
    ImageView idSingleItemImg;

    @InjectView(R.id.tv_name_single)
    TextView idSingleName;

    @InjectView(R.id.tv_price_single)
    TextView idSinglePrice;

    @InjectView(R.id.tv_saveprice_single)
    TextView idSingleDiscount;


    @InjectView(R.id.id_more)
    RelativeLayout idMore;

    /**
     * Built from the latest reply in onResponse and read by fillPrice on the handler.
     */
    private PriceBeanMap mPriceMap;
    /**
     * Last response that was drawn; cleared on failure, on a detached view and in onDestroyView,
     * so the next reply is drawn even if it matches.
     */
    private String oldJson;
    private ConfigBean config;

    /**
     * What the grid shows: all of dataBeanList when its size is even, otherwise all but its last
     * entry.
     */
    private List<DataBean> datas = new ArrayList<>();

    /**
     * Items from the cell bean whose discount is above zero, rebuilt by each fillPrice call.
     */
    private List<DataBean> dataBeanList = new ArrayList<>();

    private final int GETPRICE_SUCCESS = 0x00;
    private final int GETPRICE_FAIL = 0x01;


    /**
     * The default constructor binds to the looper of the thread that creates the fragment, so
     * network results reach the views through that thread's message queue.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GETPRICE_SUCCESS:
                    // Made visible before updateView, which may hide it again when no item
                    // qualifies.
                    mView.setVisibility(View.VISIBLE);
                    fillPrice();
                    updateView();
                    break;
                case GETPRICE_FAIL:
                    // Forgetting the last reply lets the same data redraw the cell once a later
                    // request succeeds.
                    oldJson = null;
                    mView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cell_zhuanxiang, container, false);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        receiver.registerReceiver(mContext, this);
        initViews();
    }


    @Override
    public void onItemClick(View view, Object data, int position) {
        Intent intent = new Intent(mContext, CommonWebClientActivity.class);
        String linkUrl = dataBeanList.get(position).getLinkurl();
        intent.putExtra("collectData", String.format(dataFormat, mCellBean.getSort(), mCellBean.getTitle(), position+1, linkUrl));
        intent.putExtra("detailUrl", linkUrl);
        startActivity(intent);
    }

    private void initViews() {
        LinearLayoutManager mLayoutManger = new LinearLayoutManager(getActivity());
        mLayoutManger.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Built with 2, which matches updateView handing items to the grid only in pairs.
        FullyGridLayoutManager mGridLayoutManger = new FullyGridLayoutManager(getActivity(),2);
        idZhuanxiangRv.setLayoutManager(mGridLayoutManger);
        config=mCellBean.getConfig();
        // Starts with no rows; updateView supplies them once prices arrive.
        mAdapter = new ZhuanXiangAdpater(idZhuanxiangRv, mCellBean.getConfig(),null);
        mAdapter.setOnItemClickListener(this);
        idZhuanxiangRv.setAdapter(mAdapter);


        idTitleText.getPaint().setFakeBoldText(true);

        if (mCellBean != null && mCellBean.getConfig() != null) {
            if (!TextUtils.isEmpty(mCellBean.getConfig().getTitleIcon())) {
                ImageUtil.DisplayImage(mCellBean.getConfig().getTitleIcon(), idTitleImage);
            }
            if (mCellBean.getConfig().parseTitlecolor() != null) {
                idTitleText.setTextColor(mCellBean.getConfig().parseTitlecolor());
            }
        }

        if (mCellBean != null && !TextUtils.isEmpty(mCellBean.getTitle())) {
            idTitleText.setText(mCellBean.getTitle());
        }

        idMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CommonWebClientActivity.class);
                String linkUrl = mCellBean.getMore();
                intent.putExtra("collectData", String.format(moreFormat, mCellBean.getSort(), mCellBean.getTitle(), linkUrl));
                intent.putExtra("detailUrl", linkUrl);
                startActivity(intent);
            }
        });
        // Price and name2 are set again by fillPrice once a reply succeeds.
        mCellBean.clearPriceAndName2();
        String priceUrl = assemblePriceUrl();
        requestPrice(priceUrl);

    }


    /**
     * Expects JSON with status, size and data fields. A status of 200 with a positive size is
     * parsed into a PriceBeanMap. When isValidate passes and the text differs from oldJson, a
     * success message is posted. Any other status or size, a transport error or malformed JSON
     * posts a failure, while an invalid map posts nothing and leaves the cell as it was.
     */
    private void requestPrice(String priceUrl) {
        L.d("price", priceUrl);
        if (priceUrl != null) {
            OkHttpUtils.get().url(priceUrl).build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    mHandler.sendEmptyMessage(GETPRICE_FAIL);
                }

                @Override
                public void onResponse(String response) {
                    JSONObject jsobj = null;
                    try {
                        jsobj = new JSONObject(response);
                        if (jsobj.getInt("status") == 200 && jsobj.getInt("size") > 0) {
                            String priceData = jsobj.getString("data");
                            List<PriceBean> pricelist = JsonUtil.json2List(priceData, new TypeToken<List<PriceBean>>() {
                            });
                            mPriceMap = new PriceBeanMap(pricelist);
                            if (mPriceMap.isValidate()) {
                                // A reply equal to the one already drawn posts nothing, so refresh
                                // does not redraw unchanged data.
                                if (!StringUtil.equalWithoutBlank(oldJson, response)) {
                                    mHandler.sendEmptyMessage(GETPRICE_SUCCESS);
                                    oldJson = response;
                                }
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
    }

    /**
     * Appends the item codes of every product in the cell bean, comma-separated, to the configured
     * price address, or to a built-in default when none is configured. For codes A1, B2 and C3 the
     * result ends in A1,B2,C3; with no products the base is returned unchanged.
     */
    private String assemblePriceUrl() {
        String priceUrl = Util.getUrlForType("getPriceUrl");
        if (priceUrl == null) {
            priceUrl = "http://m.shop.example/cache/query?m=hmget&k=product_price&f=";
        }
        for (int i = 0; i < mCellBean.getDatalist().size(); i++) {
            if (i == 0) {
                priceUrl += mCellBean.getDatalist().get(i).getItemcode();
            } else {
                priceUrl += "," + mCellBean.getDatalist().get(i).getItemcode();
            }
        }
        return priceUrl;
    }

    /**
     * Copies price and saving onto every bean, then keeps in dataBeanList, in order, only the
     * beans whose saving parses as a number above zero. With savings 50, 0 and abc, only the first
     * bean is kept.
     */
    private void fillPrice() {
        dataBeanList.clear();
        for(DataBean bean : mCellBean.getDatalist()){
            bean.setName2(mPriceMap.getDiscount(bean.getItemcode()));
            bean.setPrice(mPriceMap.getPrice(bean.getItemcode()));
            try {
                if(Double.parseDouble(mPriceMap.getDiscount(bean.getItemcode())) > 0){
                    dataBeanList.add(bean);
                }
            } catch (NumberFormatException e) {
                // items without a numeric discount are left out
            }
        }
    }

    private void updateView() {
        // Null after ButterKnife.reset, so a reply arriving after onDestroyView stops here;
        // oldJson is cleared so a later identical reply is still drawn.
        if (idZhuanxiangSingle == null) {
            oldJson = null;
            return;
        }
        if(dataBeanList!=null){
            // With no discounted item, the whole cell is hidden.
            if(dataBeanList.size() == 0){
                mView.setVisibility(View.GONE);
            }else{
                // Items fill the grid in pairs; with 5 items the grid gets the first 4 and the
                // fifth goes to the wide slot.
                if(dataBeanList.size()%2 ==0 ){
                    idZhuanxiangSingle.setVisibility(View.GONE);
                    datas = dataBeanList;
                }else{
                    // odd count: the last item goes into the single wide slot below the grid
                    idZhuanxiangSingle.setVisibility(View.VISIBLE);
                    datas = dataBeanList.subList(0,dataBeanList.size()-1);
                    DataBean lastOne = dataBeanList.get(dataBeanList.size()-1);
                    final String linkUrl = lastOne.getLinkurl();
                    // 1-based position of the last item, matching what the grid tiles log, e.g. 5
                    // when there are 5 items.
                    final int position = dataBeanList.size();
                    ImageUtil.DisplayImage(lastOne.getPicurl(),idSingleItemImg);
                    if(config != null){
                        if(config.parseBigtextcolor()!=null){
                            idSingleName.setTextColor(config.parseBigtextcolor());
                        }
                        if(config.parsePricetextcolor()!=null){
                            idSinglePrice.setTextColor(config.parsePricetextcolor());
                        }
                        if(config.parseSmalltextcolor()!=null){
                            idSingleDiscount.setTextColor(config.parseSmalltextcolor());
                        }
                    }
                    idSingleName.setText(lastOne.getName());
                    idSinglePrice.setText("¥ " + lastOne.getPrice());
                    idSingleDiscount.setText("省"+lastOne.getName2());
                    idZhuanxiangSingle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), CommonWebClientActivity.class);
                                    intent.putExtra("collectData", String.format(dataFormat, mCellBean.getSort(), mCellBean.getTitle(), position, linkUrl));
                                    intent.putExtra("detailUrl", linkUrl);
                                    startActivity(intent);
                                }
                            });
                }
                mAdapter.setData(datas);
                mAdapter.notifyDataSetChanged();

            }
        }else{
            mView.setVisibility(View.GONE);
        }

    }

    @Override
    public void refresh() {
        String priceUrl = assemblePriceUrl();
        requestPrice(priceUrl);
    }

    @Override
    public void hidden() {

    }

    @Override
    public void show() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        oldJson = null;
        receiver.unregisterReceiver(mContext);
    }

}
