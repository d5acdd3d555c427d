package com.lenovo.lenovomall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.volley.RequestQueue;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.util.NetRequestUtil;
import com.lenovo.lenovomall.view.LoadingDialog;

/**
 * 旧版分类列表页（手机/服务）的基类：Volley 请求队列与加载框
 */
public abstract class BaseFragment extends Fragment {

	protected RequestQueue commonQueue;
	private LoadingDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		commonQueue = NetRequestUtil.getInstance(getActivity()).getRequestQueue();
	}

	/** 加载（或重新加载）页面数据 */
	public abstract void initData();

	protected void showDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity(), R.style.Translucent_NoTitle);
			loadingDialog.setCancelable(true);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	protected void closeDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
