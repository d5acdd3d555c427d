/*
 * Shows a two-part image-and-text cell: the first two DataBeans of mCellBean fill a left and a
 * right block, each with two texts and an image. Tapping a block opens CommonWebClientActivity
 * with that item's link URL and an analytics label. Views are injected in onCreateView, filled
 * once the activity is created, and released in onDestroyView. With no cell data a short toast is
 * shown instead.
 */
package com.lenovo.lenovomall.home.cell.menu2;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.util.ImageUtil;
import com.lenovo.lenovomall.common.util.ToastUtil;
import com.lenovo.lenovomall.home.bean.DataBean;
import com.lenovo.lenovomall.home.cell.CellFragment;

import java.util.List;

public class Menu2Type extends CellFragment {

    @InjectView(R.id.id_menu2_leftname1) TextView idMenu2Leftname1;
    @InjectView(R.id.id_menu2_leftname2) TextView idMenu2Leftname2;
    @InjectView(R.id.id_menu2_leftimg) ImageView idMenu2Leftimg;
    @InjectView(R.id.id_menu2_rightname1) TextView idMenu2Rightname1;
    @InjectView(R.id.id_menu2_rightname2) TextView idMenu2Rightname2;
    @InjectView(R.id.id_menu2_rightimg) ImageView idMenu2Rightimg;
    @InjectView(R.id.id_menu2_yr_linear1) LinearLayout idMenu2YrLinear1;
    @InjectView(R.id.id_menu2_yr_linear2) LinearLayout idMenu2YrLinear2;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cell_menu2_left_yr, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // mCellBean is read only here, once, so later changes to it are not shown until the
        // fragment is created again.
        if (mCellBean != null) {
            setMenu2Data(mCellBean.getDatalist());
        } else {
            ToastUtil.dshortShow(mContext, "mCellBean is null");
        }
    }

    /**
     * 设置双图1
     */
    private void setMenu2Data(final List<DataBean> dataBeans) {
        // Blocks are filled by index: with one item only the left block gets text, an image and a
        // click handler, and extra items beyond two are not shown.
        if (dataBeans != null) {
            if (dataBeans.size() > 0) {
                final DataBean dataBean = dataBeans.get(0);
                // Concatenating with "" turns a null name into the text "null" rather than passing
                // null to setText.
                idMenu2Leftname1.setText("" + dataBean.getName());
                idMenu2Leftname2.setText("" + dataBean.getName2());

                ImageUtil.DisplayImage(dataBean.getPicurl(), idMenu2Leftimg);
                idMenu2YrLinear1.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        Intent intent = new Intent(mContext, CommonWebClientActivity.class);
                        StringBuilder sb = new StringBuilder();
                        // For example, cell sort 4 and link L give "首页_4_图文2_1_L"; the right block
                        // uses _2 in place of _1.
                        sb.append("首页").append("_").append(mCellBean.getSort()).append("_图文2")
                                .append("_1").append("_" + dataBean.getLinkurl());

                        // The label and the URL are sent under separate keys; the web activity is
                        // started from this fragment.
                        intent.putExtra("collectData", sb.toString());
                        intent.putExtra("detailUrl", dataBean.getLinkurl());
                        startActivity(intent);
                    }
                });
            }
            if (dataBeans.size() > 1) {
                final DataBean dataBean = dataBeans.get(1);
                idMenu2Rightname1.setText("" + dataBean.getName());
                idMenu2Rightname2.setText("" + dataBean.getName2());
                ImageUtil.DisplayImage(dataBean.getPicurl(), idMenu2Rightimg);
                idMenu2YrLinear2.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        Intent intent = new Intent(mContext, CommonWebClientActivity.class);
                        StringBuilder sb = new StringBuilder();
                        sb.append("首页").append("_").append(mCellBean.getSort()).append("_图文2")
                                .append("_2").append("_" + dataBean.getLinkurl());

                        intent.putExtra("collectData", sb.toString());
                        intent.putExtra("detailUrl", dataBean.getLinkurl());
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Nulls the injected views; the click listeners are set on those views, so they are released
     * along with them.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
