/*
 * Shows the home page's channel floor as a grid and opens a tapped channel in
 * CommonWebClientActivity. onCreateView inflates the layout and finds the InnerGridView.
 * onActivityCreated registers a CellBroadcast receiver with this fragment as listener, attaches a
 * ChannelAdapter over the inherited mCellBean and wires the click handler. onDestroy unregisters
 * the receiver with the same context, so the two calls pair across the fragment's life.
 */
package com.lenovo.lenovomall.home.cell.channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.home.bean.DataBean;
import com.lenovo.lenovomall.home.cell.CellBroadcast;
import com.lenovo.lenovomall.home.cell.CellFragment;
import com.lenovo.lenovomall.home.view.InnerGridView;

/**
 * 频道模块
 */
public class ChannelType extends CellFragment implements
        CellBroadcast.ICellStateListener {

    /**
     * 数据格式化统计数据
     */
    private static final String dataFormat = "首页-楼层%d-频道页-%s-%s";

    /**
     * 频道填充布局
     */
    private InnerGridView mChannelView;

    /**
     * 适配类
     */
    private ChannelAdapter mChannelAdapter;

    private CellBroadcast receiver = new CellBroadcast();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cell_channel, container, false);
        mChannelView = (InnerGridView) v.findViewById(R.id.channel_gridview);
        return v;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        receiver.registerReceiver(mContext, this);
        // The adapter reads mCellBean at construction, so the bean must already be set when this
        // runs.
        mChannelAdapter = new ChannelAdapter(getContext(), mCellBean);
        mChannelView.setAdapter(mChannelAdapter);
        mChannelAdapter.notifyDataSetChanged();
        mChannelView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped item is taken from the bean's datalist by grid position. Its link
                // goes both into the statistics string and, as detailUrl, to the web activity.
                DataBean item = mCellBean.getDatalist().get(position);
                Intent intent = new Intent(getContext(),
                        CommonWebClientActivity.class);
                String linkUri = item.getLinkurl();
                intent.putExtra(
                        "collectData",
                        String.format(dataFormat, mCellBean.getSort(),
                                item.getName(), linkUri));
                intent.putExtra("detailUrl", linkUri);
                startActivity(intent);
            }
        });
    }


    /**
     * The refresh, hidden and show callbacks of the cell state listener do nothing for this floor.
     */
    @Override
    public void refresh() {

    }

    @Override
    public void hidden() {

    }

    @Override
    public void show() {

    }


    @Override
    public void onDestroy() {
        receiver.unregisterReceiver(mContext);
        super.onDestroy();
    }
}
