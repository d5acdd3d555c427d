package com.lenovo.lenovomall.home.cell.title;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.util.ImageUtil;
import com.lenovo.lenovomall.home.bean.ConfigBean;
import com.lenovo.lenovomall.home.cell.CellFragment;

/**
 * 楼层标题 cell (celltype title)：标题文字/图标/背景来自 cell 的 title 和 config，
 * cell 的 more 链接作为"更多"
 */
public class TitleType extends CellFragment {

    private static final String dataFormat = "首页-楼层%d-%s-更多-%s";

    private ImageView mBackground;
    private ImageView mTitleIcon;
    private TextView mTitleText;
    private TextView mMoreText;

    /** 标题布局 */
    protected int getLayoutId() {
        return R.layout.p2_cell_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        mBackground = (ImageView) v.findViewById(R.id.p2_title_bg);
        mTitleIcon = (ImageView) v.findViewById(R.id.p2_title_icon);
        mTitleText = (TextView) v.findViewById(R.id.p2_title_text);
        mMoreText = (TextView) v.findViewById(R.id.p2_title_more);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mCellBean == null) {
            mView.setVisibility(View.GONE);
            return;
        }
        mTitleText.setText(mCellBean.getTitle());
        ConfigBean config = mCellBean.getConfig();
        if (config != null) {
            if (!TextUtils.isEmpty(config.getTitleIcon())) {
                mTitleIcon.setVisibility(View.VISIBLE);
                ImageUtil.DisplayImage(config.getTitleIcon(), mTitleIcon);
            }
            if (!TextUtils.isEmpty(config.getBgimage())) {
                ImageUtil.DisplayImage(config.getBgimage(), mBackground);
            }
            Integer color = config.parseTitlecolor();
            if (color != null) {
                mTitleText.setTextColor(color);
                mMoreText.setTextColor(color);
            }
        }
        final String more = mCellBean.getMore();
        if (!TextUtils.isEmpty(more)) {
            mMoreText.setVisibility(View.VISIBLE);
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CommonWebClientActivity.class);
                    intent.putExtra("collectData", String.format(dataFormat, mCellBean.getSort(),
                            mCellBean.getTitle(), more));
                    intent.putExtra("detailUrl", more);
                    startActivity(intent);
                }
            });
        }
    }
}
