/*
 * Shows a confirmation dialog built from the pop_dialog layout inside the given activity, with a
 * message, a cancel button and a confirm button whose label the caller sets. Each button first
 * dismisses the dialog and then runs its DialogClick callback if one was supplied.
 */
package com.lenovo.lenovomall.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.lenovomall.R;

public class DialogUtil {
	/**************************
	 * UI 
	 *************************/
	private Activity mActivity;
	private LayoutInflater mInflater;
	private static DialogUtil instants;

	
	private  DialogUtil(Activity activity)
	{
		mActivity = activity;
		mInflater = mActivity.getLayoutInflater();
	}
	
	public static DialogUtil getInstants(Activity activity)
	{
		// Returns the stored instance when the static field holds one, otherwise a new object
		// bound to the given activity.
		return instants==null ? new DialogUtil(activity):instants;
	}
	
	public  void CreateDialog(String msg,String bt_ok,final DialogClick onClick_left,final DialogClick onClick_right)
	{
		final Dialog dialog = new Dialog(mActivity,R.style.MyDialog);
		dialog.setCancelable(true);
		// The dialog is shown before its content view is set; setCancelable(true) lets the back
		// key close it without running either callback.
		dialog.show();
		View v = mInflater.inflate(R.layout.pop_dialog, null);
		dialog.setContentView(v);
		//INIT UI VIEW
		Button btnCancel = (Button)v.findViewById(R.id.btnCancel);
		final TextView tView = (TextView)v.findViewById(R.id.tvMessage);
		tView.setText(msg);
		Button btnDerButton = (Button)v.findViewById(R.id.btnDetermin);
		btnDerButton.setText(bt_ok);
		//SET LISTENER
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(onClick_left!=null)
					onClick_left.onClick();
			}
		});
		
		btnDerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(onClick_right!=null)
					onClick_right.onClick();
			}
		});
	}
	
	public interface DialogClick{
		public void onClick();
	}

}
