package com.lenovo.lenovomall;

import android.support.v4.view.ViewPager;

/**
 * 引导页翻页监听。引导页（point1~point4）没有页码指示，翻页时无需更新界面。
 */
public class IntroPageChangeListener implements ViewPager.OnPageChangeListener {

	public IntroPageChangeListener(IntroductionActivity activity) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
