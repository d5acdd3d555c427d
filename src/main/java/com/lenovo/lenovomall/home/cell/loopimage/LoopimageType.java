package com.lenovo.lenovomall.home.cell.loopimage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.util.ImageUtil;
import com.lenovo.lenovomall.home.bean.DataBean;
import com.lenovo.lenovomall.home.cell.CellBroadcast;
import com.lenovo.lenovomall.home.cell.CellFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图 cell (celltype loopimage)
 */
public class LoopimageType extends CellFragment implements CellBroadcast.ICellStateListener {

    private static final String dataFormat = "首页-楼层%d-轮播图%d-%s";

    private final int MSG_UPDATE_IMAGE = 1;
    private final int MSG_KEEP_SILENT = 2;
    private final int MSG_BREAK_SILENT = 3;
    private final int MSG_PAGE_CHANGED = 4;
    private final long MSG_DELAY = 3000;

    private ViewPager mViewPager;
    private LinearLayout mDotLayout;
    private List<View> mDotViewsList = new ArrayList<>();
    private List<DataBean> mData = new ArrayList<>();
    private int currentItem = 0;
    private CellBroadcast receiver = new CellBroadcast();

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mHandler.hasMessages(MSG_UPDATE_IMAGE)) {
                mHandler.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    currentItem++;
                    mViewPager.setCurrentItem(currentItem);
                    mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_BREAK_SILENT:
                    mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    currentItem = msg.arg1;
                    break;
                default:
                    break;
            }
        }
    };

    /** 轮播区域的布局 */
    protected int getLayoutId() {
        return R.layout.p2_cell_loopimage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        mViewPager = (ViewPager) v.findViewById(R.id.p2_loop_pager);
        mDotLayout = (LinearLayout) v.findViewById(R.id.p2_loop_dots);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        receiver.registerReceiver(mContext, this);
        if (mCellBean == null || mCellBean.isDataEmpty()) {
            mView.setVisibility(View.GONE);
            return;
        }
        mData = mCellBean.getDatalist();
        refreshView();
    }

    private void refreshView() {
        mDotLayout.removeAllViews();
        mDotViewsList.clear();
        mViewPager.setAdapter(new LoopAdapter());
        mViewPager.setOnPageChangeListener(new LoopPageChangeListener());
        if (mData.size() > 1) {
            for (int i = 0; i < mData.size(); i++) {
                ImageView dotView = new ImageView(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 4;
                lp.rightMargin = 4;
                dotView.setBackgroundResource(i == 0 ? R.drawable.dot_dark : R.drawable.dot_gray);
                mDotLayout.addView(dotView, lp);
                mDotViewsList.add(dotView);
            }
            currentItem = mData.size() * 100;
            mViewPager.setCurrentItem(currentItem);
            mHandler.sendEmptyMessageDelayed(MSG_BREAK_SILENT, MSG_DELAY);// 延迟后开始自动轮播
        }
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        receiver.unregisterReceiver(mContext);
        super.onDestroyView();
    }

    @Override
    public void refresh() {

    }

    @Override
    public void hidden() {
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void show() {
        if (mData.size() > 1 && !mHandler.hasMessages(MSG_UPDATE_IMAGE)) {
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
        }
    }

    private class LoopAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mData.size() > 1 ? Integer.MAX_VALUE : mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int index = position % mData.size();
            final DataBean bean = mData.get(index);
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageUtil.DisplayImage(bean.getPicurl(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String linkUrl = bean.getLinkurl();
                    if (!TextUtils.isEmpty(linkUrl)) {
                        Intent intent = new Intent(mContext, CommonWebClientActivity.class);
                        intent.putExtra("collectData", String.format(dataFormat, mCellBean.getSort(), index + 1, linkUrl));
                        intent.putExtra("detailUrl", linkUrl);
                        startActivity(intent);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private class LoopPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY); // 启动自动轮播
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    mHandler.sendEmptyMessage(MSG_KEEP_SILENT); // 停止自动轮播
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int pos) {
            mHandler.sendMessage(Message.obtain(mHandler, MSG_PAGE_CHANGED, pos, 0));// 记录当前页
            for (int i = 0; i < mDotViewsList.size(); i++) {
                mDotViewsList.get(i).setBackgroundResource(
                        i == pos % mDotViewsList.size() ? R.drawable.dot_dark : R.drawable.dot_gray);
            }
        }
    }
}
