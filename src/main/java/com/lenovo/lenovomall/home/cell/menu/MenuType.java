/*
 * Builds a home-page row of quick-link buttons from the cell's DataBean list and shows a count
 * badge on the button named "优惠券". When the activity is created, the rows are drawn once from
 * mCellBean and a GET request is started for the count. The request URL is built from a configured
 * address plus values read from the app cookie. Whatever the request's outcome, a message goes to
 * mHandler, which rebuilds the rows so the badge can reflect the parsed mYouhuiquan. A
 * CellBroadcast receiver is registered when the view is created and unregistered, along with
 * pending handler messages, when the view is destroyed.
 */
package com.lenovo.lenovomall.home.cell.menu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lenovo.autolayout.AutoLinearLayout;
import com.lenovo.autolayout.AutoRelativeLayout;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.util.ImageUtil;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.Util;
import com.lenovo.lenovomall.entity.PassParameter;
import com.lenovo.lenovomall.home.activity.C2CProductListActivity;
import com.lenovo.lenovomall.home.bean.DataBean;
import com.lenovo.lenovomall.home.bean.Youhuiquan;
import com.lenovo.lenovomall.home.cell.CellBroadcast;
import com.lenovo.lenovomall.home.cell.CellFragment;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

public class MenuType extends CellFragment implements CellBroadcast.ICellStateListener {

    /**
     * Parent of all quick-link buttons; it is emptied and refilled on each rebuild, and it is null
     * after ButterKnife.reset, which mHandler checks before touching views.
     */
    @InjectView(R.id.id_quickcontainer) AutoLinearLayout idQuickcontainer;
    /**
     * Reassigned for every row built, so after a rebuild it refers to the badge text of the last
     * row.
     */
    private TextView mquanNum;
    /**
     * Rewritten on every requestYouHuiUrl call; after a call it holds the full request URL,
     * including the query string when a cookie map was found.
     */
    private String youhuiquanUrl = "";//优惠券地址
    /**
     * Replaced by each parsed response, possibly with null, and read only while rows are being
     * built.
     */
    private Youhuiquan mYouhuiquan;//优惠券对象
    private PassParameter parameter;
    private int position;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cell_menu, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so it lives only as long as the view.
        receiver.registerReceiver(mContext, this);
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are filled only after the activity exists, because the rows inflate from mContext
        // and read mCellBean.
        initViews();
    }

    /**
     * Created with the fragment, so it already exists when onViewCreated registers it.
     */
    private CellBroadcast receiver = new CellBroadcast();

    private void initViews() {
        // This first build runs before any count has arrived, so the badge stays hidden; the
        // rebuild that follows the request response shows it.
        setQuickLinkData();
        requestYouHuiQuanData(0);
    }

    /**
     * @Description: 优惠券数量网络请求
     */
    private void requestYouHuiQuanData(final int type) {
        // requestYouHuiUrl also stores the URL in youhuiquanUrl, which the request reads on the
        // next line; the callbacks only post messages, so all view changes happen in mHandler.
        if (requestYouHuiUrl() != null) {
            OkHttpUtils
                    .get()//
                    .url(youhuiquanUrl)
                    .build()//
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // A failed request posts 0 whatever type was passed, so the rows are
                            // rebuilt using the previous mYouhuiquan.
                            mHandler.sendEmptyMessage(0);
                        }

                        @Override
                        public void onResponse(String response) {
                            // Both branches below post the same type; initViews passes 0, so any
                            // response triggers setQuickLinkData.
                            mYouhuiquan = JsonUtil.json2Bean(response, Youhuiquan.class);
                            if (mYouhuiquan != null) {
                                mHandler.sendEmptyMessage(type);
                            } else {
                                mHandler.sendEmptyMessage(type);
                            }
                        }
                    });
        }
    }

    /**
     * 从本地获取优惠券链接地址
     */
    private String requestYouHuiUrl() {
        // Each call starts again from the configured address, so a query string is never appended
        // twice; a null lookup falls back to the fixed default below.
        youhuiquanUrl = Util.getUrlForType("youhuiquanUrl");
        if (youhuiquanUrl == null) {
            youhuiquanUrl = "http://coupon.shop.example/getSalescoupons.jhtm";
        }
        // Fixed query values sent with every request.
        String shopId = "1";
        String groupCode = "all";
        String terminal = "3";

        String cookieStr = CookieUtil.getAPPCookie(mContext);
        ArrayMap<String, String> cerpCookie = CookieUtil.getCerpCookieMap(cookieStr);
        // Without a cookie map, the bare address is returned with no query string.
        if (cerpCookie != null) {
            String lenovoId = cerpCookie.get("lenovoId");
            String membercode = cerpCookie.get("loginName");

            // Gives base?shopId=1&terminal=3, then the two cookie values as the next two
            // parameters, then groupCode=all; a missing cookie entry is appended as the text null.
            StringBuffer sb = new StringBuffer();
            sb.append(youhuiquanUrl)
                    .append("?shopId=")
                    .append(shopId)
                    .append("&terminal=")
                    .append(terminal)
                    .append("&lenovoId=")
                    .append(lenovoId)
                    .append("&membercode=")
                    .append(membercode)
                    .append("&groupCode=")
                    .append(groupCode);
            youhuiquanUrl = sb.toString();
        }
        return youhuiquanUrl;
    }

    /**
     * 初始化数据（刷新页面）
     */
    private void setQuickLinkData() {
        // If there is no cell data, nothing is drawn and the container keeps its current children.
        if (mCellBean != null) {
            int size = mCellBean.getDatalist().size();
            // subList(0, size) spans the whole list, and rowNum 1 makes the callee clear the
            // container first.
            setQuickLinkItemData(1, mCellBean.getDatalist().subList(0, size));
        }
    }

    /**
     * 设置Menu 的数据
     */
    private void setQuickLinkItemData(final int rowNum, final List<DataBean> dataBeanList) {
        // With rowNum 1 the container is cleared before the buttons are added; any other value
        // appends after the existing children. Each DataBean gives one inflated button.
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        int size = dataBeanList.size();
        if (dataBeanList != null) {
            // These arrays hold the inflated views only for the length of this call.
            AutoLinearLayout[] autoLinearLayouts = new AutoLinearLayout[size];
            AutoRelativeLayout[] autoRelativeLayouts = new AutoRelativeLayout[size];

            if (rowNum == 1) idQuickcontainer.removeAllViews();
            for (int i = 0; i < size; i++) {
                final DataBean mQuickLink = dataBeanList.get(i);

                autoLinearLayouts[i] = (AutoLinearLayout) mInflater.inflate(R.layout.cell_menu_item,
                        idQuickcontainer, false);
                // Width 0 with weight 1 gives each button an equal share of the row; four items
                // would each take a quarter.
                autoLinearLayouts[i].setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                final String detailUrl = mQuickLink.getLinkurl();
                final String name = mQuickLink.getName();
                autoLinearLayouts[i].setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {

                        StringBuilder sb = new StringBuilder();
                        // The analytics label is built at click time. For example, cell sort 2,
                        // item sort 3, an empty URL and name N give "首页_2_快捷通道_3_N"; a non-empty
                        // URL takes the place of the name.
                        sb.append("首页").append("_").append(mCellBean.getSort()).append("_快捷通道")
                                .append("_").append(mQuickLink.getSort());
                        if (!TextUtils.isEmpty(detailUrl)) {
                            sb.append("_").append(detailUrl);
                        } else {
                            sb.append("_").append(name);
                        }
                        parameter = PassParameter.getInstance(mContext);
                        PassParameter.eventAnalysisParameter("MainActivityShop", sb.toString());
                        // The item named "合伙人" opens C2CProductListActivity without a URL; every
                        // other item opens the web activity with its detailUrl.
                        if (name.equals("合伙人")) {
                            Intent intent =
                                    new Intent(mContext, C2CProductListActivity.class);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent =
                                    new Intent(mContext, CommonWebClientActivity.class);
                            intent.putExtra("detailUrl", detailUrl);
                            mContext.startActivity(intent);
                        }
                    }
                });
                ImageView mImageViewBean =
                        (ImageView) autoLinearLayouts[i].findViewById(R.id.id_quicklink_image);
                String rawUrl = mQuickLink.getPicurl();
                // The icon comes from picurl, while the click target uses linkurl.
                ImageUtil.DisplayImage(rawUrl, mImageViewBean);
                //设置优惠券显示按钮
                autoRelativeLayouts[i] =
                        (AutoRelativeLayout) autoLinearLayouts[i].findViewById(R.id.id_quicknumber);
                mquanNum = (TextView) autoLinearLayouts[i].findViewById(R.id.id_quanNum);

                // The badge is made visible only on this item, and only when success is "true" and
                // data parses to a positive int. For example, "5" shows 5, while "0" or an empty
                // value leaves the badge hidden. A non-number such as "abc" is caught and also
                // leaves it hidden.
                if (name.equals("优惠券")) {
                    if (mYouhuiquan != null && mYouhuiquan.getSuccess().equals("true")) {
                        try {
                            if (!mYouhuiquan.getData().isEmpty() && Integer.parseInt(
                                    mYouhuiquan.getData()) > 0) {
                                autoRelativeLayouts[i].setVisibility(View.VISIBLE);
                                mquanNum.setText(mYouhuiquan.getData());
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                TextView mQuickLinkName =
                        (TextView) autoLinearLayouts[i].findViewById(R.id.id_quicklink_text);
                mQuickLinkName.setText(mQuickLink.getName());
                // Buttons are added in list order, so they appear left to right as given by the
                // data.
                idQuickcontainer.addView(autoLinearLayouts[i]);//往父布局添加子view
            }
        }
    }

    /**
     * 更新页面数据
     */
    private void updateQuickLinkData() {
    }

    /**
     * Created with the default constructor, so it handles messages on the thread that created the
     * fragment. A message with what 0 rebuilds the rows, 1 calls updateQuickLinkData, and any
     * other value is ignored.
     */
    Handler mHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            // A response arriving after onDestroyView finds the container already nulled by
            // ButterKnife.reset and is dropped here.
            if (idQuickcontainer == null) return;
            switch (msg.what) {
                case 0:
                    setQuickLinkData();
                    break;
                case 1:
                    updateQuickLinkData();
                    break;
            }
        }
    };

    /**
     * Clears the view bindings, drops messages still queued, then unregisters the receiver; a
     * request still in flight can post later, but the null check in handleMessage stops it.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        mHandler.removeCallbacksAndMessages(null);
        receiver.unregisterReceiver(mContext);
    }

    @Override public void refresh() {

    }

    @Override public void hidden() {

    }

    @Override public void show() {

    }
}
