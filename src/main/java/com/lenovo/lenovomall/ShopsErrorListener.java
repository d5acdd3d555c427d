package com.lenovo.lenovomall;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lenovo.lenovomall.view.LoadingDialog;

/**
 * 附近网点请求失败
 */
public class ShopsErrorListener implements Response.ErrorListener {
	private final ServeActivityBak activity;
	private final LoadingDialog loadingDialog;

	public ShopsErrorListener(ServeActivityBak activity, LoadingDialog loadingDialog) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		loadingDialog.dismiss();
		Toast.makeText(activity, "获取网点失败", Toast.LENGTH_SHORT).show();
	}
}
