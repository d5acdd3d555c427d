/*
 * Shows one home-page floor as up to three product images, each opening a web page when tapped.
 * onCreateView inflates the layout and binds its image views. After the activity is created,
 * initViews either fills the images from mCellBean's data list or hides mView when there is no
 * data. Each tap starts CommonWebClientActivity with the entry's link and a tracking label built
 * from dataFormat. The bindings are cleared in onDestroyView.
 */
package com.lenovo.lenovomall.home.cell.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.util.ImageUtil;
import com.lenovo.lenovomall.home.bean.DataBean;
import com.lenovo.lenovomall.home.cell.CellFragment;

import java.util.ArrayList;
import java.util.List;

public class XiLieType extends CellFragment {
    @InjectView(R.id.id_first_img)
    ImageView idFirstImg;
    @InjectView(R.id.id_third_img)
    ImageView idThirdImg;
    @InjectView(R.id.id_second_img)
    ImageView idSecondImg;

    private int position;
    /**
     * Arguments are the floor's sort value, the slot number 1 to 3 and the link; e.g. sort 4, slot
     * 2, link "x" gives 首页-楼层4-产品推广位-2-x.
     */
    private final String dataFormat = "首页-楼层%d-产品推广位-%d-%s";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cell_xilie, container, false);
        // Fills idFirstImg, idSecondImg and idThirdImg through XiLieType$$ViewInjector; they stay
        // set until reset in onDestroyView.
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView in the fragment lifecycle, so the injected image views are
        // already available here.
        initViews();
    }

    private void initViews() {
        // A null bean, a null list or an empty list hides the whole cell instead of showing blank
        // images.
        if (mCellBean != null && mCellBean.getDatalist() != null && mCellBean.getDatalist().size() > 0) {
            setXilieDatas();
        } else {
            mView.setVisibility(View.GONE);
        }
    }

    private void setXilieDatas() {
        List<DataBean> newDataBeanList = new ArrayList<>();
        if (mCellBean.getDatalist() != null) {
            List<DataBean> dataBeanList = mCellBean.getDatalist();
            // The index picks the slot: 0, 1 and 2 map to the first, second and third image.
            // Entries past index 2 are skipped. With fewer than three entries, the unused images
            // keep their layout content and get no click listener.
            for (int i = 0; i < dataBeanList.size(); i++) {
                final DataBean bean = dataBeanList.get(i);
                if (i == 0) {
                    ImageUtil.DisplayImage(bean.getPicurl(), idFirstImg);
                    idFirstImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, CommonWebClientActivity.class);
                            // The slot number is fixed per branch, while getSort() is read when
                            // the tap happens, not when the listener is set.
                            intent.putExtra("collectData", String.format(dataFormat, mCellBean.getSort(), 1, bean.getLinkurl()));
                            intent.putExtra("detailUrl", bean.getLinkurl());
                            mContext.startActivity(intent);
                        }
                    });
                } else if (i == 1) {
                    ImageUtil.DisplayImage(bean.getPicurl(), idSecondImg);
                    idSecondImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, CommonWebClientActivity.class);
                            intent.putExtra("collectData", String.format(dataFormat, mCellBean.getSort(), 2, bean.getLinkurl()));
                            intent.putExtra("detailUrl", bean.getLinkurl());
                            mContext.startActivity(intent);
                        }
                    });
                } else if (i == 2) {
                    ImageUtil.DisplayImage(bean.getPicurl(), idThirdImg);
                    idThirdImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, CommonWebClientActivity.class);
                            intent.putExtra("collectData", String.format(dataFormat, mCellBean.getSort(), 3, bean.getLinkurl()));
                            intent.putExtra("detailUrl", bean.getLinkurl());
                            mContext.startActivity(intent);
                        }
                    });
                }

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the fragment does not hold the destroyed view hierarchy.
        ButterKnife.reset(this);
    }
}
