package com.lenovo.lenovomall.fragment;

import android.app.Dialog;
import android.view.View;
import android.webkit.CookieManager;

import com.lenovo.lenovomall.R;

/**
 * 退出登录：清除登录 cookie，重新显示个人中心（未登录状态）
 */
public class ExitConfirmListener implements View.OnClickListener {
	private final PersonalCenterFragment fragment;
	private final Dialog dialog;

	public ExitConfirmListener(PersonalCenterFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		CookieManager.getInstance().removeAllCookie();
		fragment.getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, new PersonalCenterFragment()).commit();
	}
}
