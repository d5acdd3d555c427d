package com.lenovo.lenovomall.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 主页各标签页的基类：mContext 在 onCreate 中取得，视图建好后（onActivityCreated）加载数据 initDatas()；
 * 页面再次显示前由宿主调用 beforeViewShow()。
 */
public abstract class BaseFragment extends Fragment {
	protected Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initDatas();
	}

	/** 加载页面数据 */
	protected abstract void initDatas();

	/** 页面再次显示前刷新 */
	public abstract void beforeViewShow();
}
