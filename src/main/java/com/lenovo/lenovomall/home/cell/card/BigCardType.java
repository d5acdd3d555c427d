/*
 * Shows one home cell as a row of images taken from its data list. onCreateView inflates cell_card
 * and binds the container. onActivityCreated then adds one clickable cell_card_bigitem per
 * DataBean, or hides the cell when the list is empty. A click opens that item's link in
 * CommonWebClientActivity with a tracking string.
 */
package com.lenovo.lenovomall.home.cell.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lenovo.autolayout.AutoLinearLayout;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.util.ImageUtil;
import com.lenovo.lenovomall.home.bean.DataBean;
import com.lenovo.lenovomall.home.cell.CellFragment;

public class BigCardType extends CellFragment {

    @InjectView(R.id.id_card_container)
    AutoLinearLayout idCardContainer;
    private int position;
    /**
     * Filled with the cell's sort number (%d) and the item link (%s). %d needs getSort() to return
     * an integer type, or String.format throws on click.
     */
    private final String dataFormat = "首页-楼层%d-营销图-%s";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cell_card, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound idCardContainer, which setCardDatas fills.
        initViews();
    }

    private void initViews() {
        if (mCellBean != null && mCellBean.getDatalist() != null && mCellBean.getDatalist().size() > 0) {
            setCardDatas();
        } else {
            // A null cell bean or a missing or empty list hides the whole cell instead of leaving
            // a blank area.
            mView.setVisibility(View.GONE);

        }
    }

    private void setCardDatas() {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        DataBean dataBean;
        for (int i = 0; i < mCellBean.getDatalist().size(); i++) {
            position = i;
            // Each list entry must be a DataBean, or this cast throws ClassCastException.
            dataBean = (DataBean) mCellBean.getDatalist().get(i);
            AutoLinearLayout mLinearLayoutBean = (AutoLinearLayout) mInflater.inflate(R.layout.cell_card_bigitem, idCardContainer, false);
            // Width 0 with weight 1 gives each item an equal share of a horizontal container; with
            // 3 items each gets one third.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1);
            mLinearLayoutBean.setLayoutParams(llp);
            // Copied into a final local so each listener keeps its own item's link. By contrast,
            // getSort() is read at click time.
            final String detailUrl = dataBean.getLinkurl();
            mLinearLayoutBean.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, CommonWebClientActivity.class);
                    intent.putExtra("collectData", String.format(dataFormat, mCellBean.getSort(), detailUrl));
                    intent.putExtra("detailUrl", detailUrl);
                    mContext.startActivity(intent);
                }
            });
            ImageView mImageView = (ImageView) mLinearLayoutBean.findViewById(R.id.id_card_image);
            ImageUtil.DisplayImage(dataBean.getPicurl(), mImageView);
            idCardContainer.addView(mLinearLayoutBean);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls idCardContainer so no reference to the destroyed view remains. A recreated view is
        // bound again in onCreateView.
        ButterKnife.reset(this);
    }
}
