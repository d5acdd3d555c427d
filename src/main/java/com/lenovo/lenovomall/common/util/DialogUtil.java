/*
 * Builds a cancelable message dialog with two buttons on the activity passed to getInstants,
 * showing the given message and right-button label. Each button dismisses the dialog before
 * calling its DialogClick callback, and either callback may be null.
 */
package com.lenovo.lenovomall.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.lenovomall.R;

public class DialogUtil {
	private static DialogUtil instants;
	private Activity mActivity;
	private LayoutInflater mInflater;

	private DialogUtil(Activity activity) {
		mActivity = activity;
		mInflater = mActivity.getLayoutInflater();
	}

	/**
	 * Returns instants when it is set, otherwise a new DialogUtil bound to the given activity's
	 * inflater.
	 */
	public static DialogUtil getInstants(Activity activity) {
		return (instants == null) ? new DialogUtil(activity) : instants;
	}

	/**
	 * @param message
	 *            提示提示消息
	 * @param ok
	 *            右侧按钮提示
	 * @param onClick_left
	 *            左侧按钮
	 * @param onClick_right
	 *            右侧按钮
	 */
	public void CreateDialog(String message, String ok,
			final DialogClick onClick_left, final DialogClick onClick_right) {
		// A new Dialog is built on every call, so each click listener closes only the dialog it
		// was created with.
		final Dialog dialog = new Dialog(mActivity, R.style.MyDialog);
		dialog.setCancelable(true);
		dialog.show();
		View v = mInflater.inflate(R.layout.pop_dialog, null);
		dialog.setContentView(v);

		Button btnCancel = (Button) v.findViewById(R.id.btnCancel);

		TextView tView = (TextView) v.findViewById(R.id.tvMessage);
		tView.setText(message);

		Button btnDerButton = (Button) v.findViewById(R.id.btnDetermin);
		btnDerButton.setText(ok);

		//左侧 取消按钮
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (null != onClick_left) {
					onClick_left.onClick();

				}
			}
		});

		//右侧按钮
		btnDerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (null != onClick_right) {
					onClick_right.onClick();
				}
			}
		});
	}

	/**
	 * Callback run after a button has already dismissed the dialog.
	 */
	public interface DialogClick {
		public void onClick();
	}

}
