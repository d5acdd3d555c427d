package com.lenovo.lenovomall;

import android.util.Log;

import com.android.volley.Response;

/**
 * 推送票据上传成功
 */
public class PushResponseListener implements Response.Listener<String> {

	public PushResponseListener(PushDemoReceiver receiver) {
	}

	@Override
	public void onResponse(String response) {
		Log.d("push", "push ticket uploaded: " + response);
	}
}
