/*
 * Shows the vertically auto-scrolling title cell: a VerticalViewPager fed by TitleAdapter advances
 * one page every four seconds through messages on a Handler. refreshView starts the cycle with a
 * MSG_BREAK_SILENT, and each MSG_UPDATE_IMAGE moves to the next page and queues the next one.
 * Dragging pauses the cycle and returning to idle resumes it. onPageSelected reports the shown
 * page back so the timer continues from where the user left off, and onDestroyView clears all
 * pending messages.
 */
package com.lenovo.lenovomall.home.cell.title;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.util.ImageUtil;
import com.lenovo.lenovomall.home.cell.CellFragment;
import com.lenovo.lenovomall.home.view.VerticalViewPager;

public class TitleLoopType extends CellFragment {

	// 轮播控件
	private VerticalViewPager mViewPager;
	// 背景图片控件
	private ImageView mBackground;

	/**
	 * Delay in milliseconds between automatic page advances.
	 */
	protected static final long MSG_DELAY = 4000;

	protected static final int MSG_UPDATE_IMAGE = 1;
	protected static final int MSG_KEEP_SILENT = 2;
	protected static final int MSG_BREAK_SILENT = 3;
	protected static final int MSG_PAGE_CHANGED = 4;

	// viewpager当前的页码
	private int currentItem = 0;

	private TitleAdapter mAdapter;

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message first drops any pending advance, so MSG_KEEP_SILENT, which has no case
			// below, pauses playback just by arriving. A timer queued before a MSG_PAGE_CHANGED is
			// handled is dropped too, which leaves the listener's idle branch to queue the next
			// one.
			if (mHandler.hasMessages(MSG_UPDATE_IMAGE)) {
				mHandler.removeMessages(MSG_UPDATE_IMAGE);
			}
			switch (msg.what) {
			case MSG_UPDATE_IMAGE:
				currentItem++;
				mViewPager.setCurrentItem(currentItem);
				// 准备下次播放
				mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
				break;
			case MSG_BREAK_SILENT:
				mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
				break;
			case MSG_PAGE_CHANGED:
				// 记录当前的页号，避免播放的时候页面显示不正确
				currentItem = msg.arg1;
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.cell_titleloop, container, false);
		return v;
	}

	public void refreshView() {
		mViewPager = (VerticalViewPager) mView.findViewById(R.id.title_page);
		mViewPager.setFocusable(true);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new LoopPageChangeListener());
		if (mAdapter != null && mAdapter.getDataCount() > 0) {
			// Starts deep in the virtual page range so the user can also scroll backwards; with 3
			// items it starts at page 300, which maps to item 0.
			mViewPager.setCurrentItem(mAdapter.getDataCount() * 100);
			// 开始轮播效果
			mHandler.sendEmptyMessageDelayed(MSG_BREAK_SILENT, MSG_DELAY);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mBackground = (ImageView) mView.findViewById(R.id.id_gonggao_bg);
		mAdapter = new TitleAdapter(mContext);
		if (mCellBean != null && mCellBean.getDatalist() != null
				&& mCellBean.getDatalist().size() > 0) {
			mAdapter.setData(mCellBean);
			// A fixed background image is loaded rather than one taken from the cell config.
			String url = "http://images.example/product/adminweb/2016/09/24/e1ab711c-61a0-430d-a1e0-e8c8e2452591.jpg";
			ImageUtil.DisplayImage(url, mBackground);
			refreshView();
		}
	}

	@Override
	public void onDestroyView() {
		// 停止轮播
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	
	private class LoopPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			case ViewPager.SCROLL_STATE_IDLE:
				// 开始下次计时
				mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
				break;
			case ViewPager.SCROLL_STATE_DRAGGING:
				mHandler.sendEmptyMessage(MSG_KEEP_SILENT);
				break;
			}
		}

		@Override
		public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {

		}

		@SuppressLint("NewApi")
		@Override
		public void onPageSelected(int pos) {
			// arg1 carries the selected page index to the handler, which stores it as currentItem.
			mHandler.sendMessage(Message.obtain(mHandler, MSG_PAGE_CHANGED, pos, 0));
		}
	}
}
