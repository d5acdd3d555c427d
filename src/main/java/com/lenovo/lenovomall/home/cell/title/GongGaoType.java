/*
 * Shows the home-page notice cell: the names from the cell's data list scroll in a marquee, and
 * tapping one opens its link in the in-app web page. initViews builds two parallel lists, names
 * and links, from the same data so that one marquee position indexes both. It runs after the
 * activity is created and again from show. When a background image is configured, it replaces the
 * plain background view and the title colour is applied to the marquee. An empty data list hides
 * the whole cell, and the broadcast receiver registered in onViewCreated is released in
 * onDestroyView.
 */
package com.lenovo.lenovomall.home.cell.title;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.util.ImageUtil;
import com.lenovo.lenovomall.home.bean.ConfigBean;
import com.lenovo.lenovomall.home.bean.DataBean;
import com.lenovo.lenovomall.home.cell.CellBroadcast;
import com.lenovo.lenovomall.home.cell.CellFragment;
import com.lenovo.lenovomall.home.view.MarqueeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告 cell
 */
public class GongGaoType extends CellFragment implements CellBroadcast.ICellStateListener {


    @InjectView(R.id.id_guanggao_img)
    ImageView idGuanggaoImg;
    @InjectView(R.id.id_gonggao_title)
    TextView idGonggaoTitle;
    @InjectView(R.id.id_laba)
    ImageView idLaba;
    @InjectView(R.id.id_marqueeview)
    MarqueeView idMarqueeview;
    @InjectView(R.id.id_gonggao_container)
    RelativeLayout idGonggaoContainer;
    @InjectView(R.id.id_gonggao_bgcolor)
    ImageView idGonggaoBgcolor;
    private CellBroadcast receiver = new CellBroadcast();// 楼层状态广播，监听通知刷新
    /**
     * Analytics label of cell sort number, one-based notice number and link; the second notice of
     * cell 2 linking to "u" gives "首页-楼层2-公告2-u".
     */
    private final String dataFormat = "首页-楼层%d-公告%d-%s";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cell_titleloop2, container, false);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        receiver.registerReceiver(mContext, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();

    }

    /**
     * 初始化view
     */
    private void initViews() {
        List<String> bannerList = new ArrayList<>();
        // Final because the click listener below reads it later; it must stay index-aligned with
        // bannerList.
        final List<String> linkList = new ArrayList<>();

        if (mCellBean != null && mCellBean.getDatalist() != null && mCellBean.getDatalist().size() > 0) {
            List<DataBean> dataBeanList = mCellBean.getDatalist();
            for (int i = 0; i < dataBeanList.size(); i++) {
                bannerList.add(dataBeanList.get(i).getName());
                linkList.add(dataBeanList.get(i).getLinkurl());
            }

            //设置数据源
            if (idMarqueeview != null && bannerList.size() > 0) {

                idMarqueeview.startWithList(bannerList);
                //设置监听器
                idMarqueeview.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, TextView textView) {

                        Intent i = new Intent(mContext, CommonWebClientActivity.class);
                        // position is zero-based, hence the +1 in the label.
                        i.putExtra("collectData", String.format(dataFormat, mCellBean.getSort(), position + 1, linkList.get(position)));
                        i.putExtra("detailUrl", linkList.get(position));
                        startActivity(i);

                    }
                });
            }

            ConfigBean configBean = mCellBean.getConfig();
            if (configBean != null && !TextUtils.isEmpty(configBean.getBgimage())) {
                String url = configBean.getBgimage();
                if (!TextUtils.isEmpty(url)) {
                    // A background image takes the place of the plain background view.
                    idGonggaoBgcolor.setVisibility(View.GONE);
                    // Color.parseColor throws IllegalArgumentException for text it cannot parse,
                    // so titlecolor must be a valid colour string.
                    if (!TextUtils.isEmpty(mCellBean.getConfig().getTitlecolor()))
                        idMarqueeview.setTextColor(Color.parseColor(mCellBean.getConfig().getTitlecolor()));

                    ImageUtil.DisplayImage(url, idGuanggaoImg);
                } else {
                    idGonggaoBgcolor.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        receiver.unregisterReceiver(mContext);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onPause() {
        super.onPause();
        idMarqueeview.stopFlipping();
    }

    @Override
    public void hidden() {

    }

    @Override
    public void show() {
        // Rebuilds both lists and restarts the marquee from the current cell data each time the
        // cell is shown.
        initViews();
    }
}
