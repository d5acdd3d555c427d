/*
 * Fills a three-slot floor from mCellBean's datalist, slot n showing the nth DataBean's image and
 * name. A click on a slot opens that item's link in CommonWebClientActivity with a statistics
 * string. ButterKnife binds the views in onCreateView, onActivityCreated fills them through
 * initViews once they exist, and onDestroyView releases them. With a null mCellBean only a toast
 * is shown and no slot is filled.
 */
package com.lenovo.lenovomall.home.cell.floor;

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
import com.lenovo.lenovomall.common.adapter.BaseRecyclerAdapter;
import com.lenovo.lenovomall.common.util.ImageUtil;
import com.lenovo.lenovomall.common.util.ToastUtil;
import com.lenovo.lenovomall.home.bean.DataBean;
import com.lenovo.lenovomall.home.cell.CellFragment;

import java.util.List;

public class FloorMenu3Type extends CellFragment implements BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Set by FloorMenu3Type$$ViewInjector during ButterKnife.inject, so these fields must not be
     * private. They are null after onDestroyView.
     */
    @InjectView(R.id.id_floor_img1)
    ImageView idFloorImg1;
    @InjectView(R.id.id_floor_name1)
    TextView idFloorName1;
    @InjectView(R.id.id_floor_img2)
    ImageView idFloorImg2;
    @InjectView(R.id.id_floor_name2)
    TextView idFloorName2;
    @InjectView(R.id.id_floor_img3)
    ImageView idFloorImg3;
    @InjectView(R.id.id_floor_name3)
    TextView idFloorName3;
    @InjectView(R.id.id_floor)
    LinearLayout idFloor;
    @InjectView(R.id.id_floor_container1)
    LinearLayout idFloorContainer1;
    @InjectView(R.id.id_floor_container2)
    LinearLayout idFloorContainer2;
    @InjectView(R.id.id_floor_container3)
    LinearLayout idFloorContainer3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cell_floor_menu3, container, false);
        // Assigns every @InjectView field from the cell_floor_menu3 layout. This must happen
        // before initViews uses them.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // setMenu2Data fills all three slots here despite its name.
        if (mCellBean != null) {
            setMenu2Data(mCellBean.getDatalist());
            if (mCellBean.getDatalist() != null) ToastUtil.dshortShow(mContext, mCellBean.getDatalist().size()+"");
        } else {
            ToastUtil.dshortShow(mContext, "mCellBean is null");
        }
    }

    private void setMenu2Data(List<DataBean> dataBeans) {
        // Slots are filled independently by list length. A size of 0 or a null list fills none, 1
        // fills slot one, 2 fills slots one and two, and 3 or more fill all three, ignoring the
        // rest. An unfilled slot keeps its layout defaults and no click listener.
        if (dataBeans != null && dataBeans.size() > 0) {
            // Final so the click listener can capture it.
            final DataBean bean = dataBeans.get(0);
            ImageUtil.DisplayImage(bean.getPicurl(), idFloorImg1);
            idFloorName1.setText(bean.getName());
            idFloorContainer1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CommonWebClientActivity.class);
                    StringBuilder builder = new StringBuilder();
                    // Statistics string joined by underscores. For sort 5 and link L it reads
                    // 首页_5_楼层3_1_L, where the 1 is the slot number.
                    builder.append("首页")
                            .append("_").append(mCellBean.getSort())
                            .append("_楼层3")
                            .append("_").append(1)
                            .append("_").append(bean.getLinkurl());
                    intent.putExtra("collectData", builder.toString());
                    intent.putExtra("detailUrl", bean.getLinkurl());
                    startActivity(intent);
                }
            });
        }


        // Same as slot one with index 1. The statistics string carries slot number 2.
        if (dataBeans != null && dataBeans.size() > 1) {
            final DataBean bean = dataBeans.get(1);
            ImageUtil.DisplayImage(bean.getPicurl(), idFloorImg2);
            idFloorName2.setText(bean.getName());

            idFloorContainer2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CommonWebClientActivity.class);
                    StringBuilder builder = new StringBuilder();
                    builder.append("首页")
                            .append("_").append(mCellBean.getSort())
                            .append("_楼层3")
                            .append("_").append(2)
                            .append("_").append(bean.getLinkurl());
                    intent.putExtra("collectData", builder.toString());
                    intent.putExtra("detailUrl", bean.getLinkurl());
                    startActivity(intent);
                }
            });
        }


        // Same as slot one with index 2. The statistics string carries slot number 3.
        if (dataBeans != null && dataBeans.size() > 2) {
            final DataBean bean = dataBeans.get(2);
            ImageUtil.DisplayImage(bean.getPicurl(), idFloorImg3);
            idFloorName3.setText(bean.getName());
            idFloorContainer3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CommonWebClientActivity.class);
                    StringBuilder builder = new StringBuilder();
                    builder.append("首页")
                            .append("_").append(mCellBean.getSort())
                            .append("_楼层3")
                            .append("_").append(3)
                            .append("_").append(bean.getLinkurl());
                    intent.putExtra("collectData", builder.toString());
                    intent.putExtra("detailUrl", bean.getLinkurl());
                    startActivity(intent);
                }
            });

        }
    }

    @Override
    public void onItemClick(View view, Object data, int position) {
        Intent intent = new Intent(mContext, CommonWebClientActivity.class);
        DataBean bean = mCellBean.getDatalist().get(position);
        intent.putExtra("detailUrl", bean.getLinkurl());
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ten injected fields through the ViewInjector's reset. They are injected again
        // if onCreateView runs for a new view.
        ButterKnife.reset(this);
    }
}
