package com.lenovo.lenovomall;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传推送票据（push ticket）与设备标识的 POST 请求
 */
public class PushNumberRequest extends StringRequest {
	private final PushDemoReceiver receiver;
	private final String pushTicket;

	public PushNumberRequest(PushDemoReceiver receiver, int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener,
			String pushTicket) {
		super(method, url, listener, errorListener);
		this.receiver = receiver;
		this.pushTicket = pushTicket;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", receiver.deviceId);
		params.put("ptNumber", pushTicket);
		params.put("deviceType", "1");
		return params;
	}
}
