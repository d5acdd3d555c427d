package com.lenovo.lenovomall;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 推送票据上传失败
 */
public class PushErrorListener implements Response.ErrorListener {

	public PushErrorListener(PushDemoReceiver receiver) {
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("push", "push ticket upload failed: " + error);
	}
}
