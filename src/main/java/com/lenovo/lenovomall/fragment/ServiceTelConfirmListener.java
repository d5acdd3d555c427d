package com.lenovo.lenovomall.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.util.Util;

/**
 * 客服电话对话框的“确定”：拨打对话框中显示的客服号码
 */
public class ServiceTelConfirmListener implements View.OnClickListener {
	private final PersonalCenterFragment fragment;
	private final Dialog dialog;

	public ServiceTelConfirmListener(PersonalCenterFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		TextView message = (TextView) dialog.findViewById(R.id.tvMessage);
		String number = message == null ? "" : message.getText().toString().replaceAll("[^0-9-]", "");
		dialog.dismiss();
		if (number.length() > 0) {
			Util.callContact(fragment.getActivity(), number);
		}
	}
}
