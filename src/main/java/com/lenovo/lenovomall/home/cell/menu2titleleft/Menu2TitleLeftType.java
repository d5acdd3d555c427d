/*
 * Shows a home-page cell as a two-column grid of image-and-text tiles and opens a web page when a
 * tile is tapped. onActivityCreated fills the grid from the inherited mCellBean after onCreateView
 * has bound the view fields, and onDestroyView clears them. onItemClick reads the same data list
 * by position to build the target URL and a tracking label.
 */
package com.lenovo.lenovomall.home.cell.menu2titleleft;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.adapter.BaseRecyclerAdapter;
import com.lenovo.lenovomall.home.bean.DataBean;
import com.lenovo.lenovomall.home.cell.CellFragment;

import java.util.List;

public class Menu2TitleLeftType extends CellFragment implements BaseRecyclerAdapter.OnItemClickListener {
    @InjectView(R.id.id_menu2_left_rv)
    RecyclerView idMenu2LeftRv;
    @InjectView(R.id.id_menu2titleleft)
    LinearLayout idMenu2titleleft;

    Menu2TitleLeftAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cell_menu2_left, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    /**
     * With no mCellBean the RecyclerView gets no adapter, so the cell shows no tiles.
     */
    private void initViews() {
        if (mCellBean != null) {
            setMenu2Data(mCellBean.getDatalist());

        }
    }
    private void setMenu2Data(List<DataBean> dataBeans) {
        // Span count 2 puts tiles side by side, so five items fill three rows with the last one
        // half empty.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,2);
        idMenu2LeftRv.setLayoutManager(layoutManager);
        idMenu2LeftRv.setHasFixedSize(true);

        mAdapter = new Menu2TitleLeftAdapter(idMenu2LeftRv, dataBeans);
        idMenu2LeftRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, Object data, int position) {
        Intent intent = new Intent(mContext, CommonWebClientActivity.class);
        // Indexes the cell's list instead of using the data argument, so it relies on that list
        // being the one handed to the adapter.
        DataBean dataBean = mCellBean.getDatalist().get(position);

        // Joins the collectData segments with underscores; for sort 4 and the first tile it reads
        // 首页_4_图文1_1_ followed by the link URL.
        StringBuilder sb = new StringBuilder();
        sb.append("首页");

        sb.append("_"+mCellBean.getSort());

        sb.append("_图文1");

        sb.append("_"+(position+1));

        sb.append("_"+dataBean.getLinkurl());
        intent.putExtra("collectData", sb.toString());

        intent.putExtra("detailUrl", mCellBean.getDatalist().get(position).getLinkurl());
        startActivity(intent);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields so the fragment holds no views once its view is destroyed.
        ButterKnife.reset(this);
    }
}
