package com.lenovo.lenovomall.common.util;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 生成 Volley 的 StringRequest（GET/POST、参数、Cookie、超时），回调时带回请求类型 selectType。
 * 调用者把返回的请求加入 NetRequestUtil 的队列。
 */
public class RequestUtil {

	public interface VolleyResponseListener {
		void onResponse(String response, int selectType);

		void onError(VolleyError error, int selectType);
	}

	private final int mSelectType;
	private int mMethod = Request.Method.GET;

	public RequestUtil(Context context) {
		this(context, 0);
	}

	public RequestUtil(Context context, int selectType) {
		mSelectType = selectType;
	}

	/** com.android.volley.Request.Method 中的请求方式 */
	public void setMethod(int method) {
		mMethod = method;
	}

	public StringRequest getData(String url, Map<String, String> params,
			VolleyResponseListener listener, boolean shouldCache) {
		return getData(url, params, null, listener, shouldCache);
	}

	public StringRequest getData(String url, Map<String, String> params, String cookie,
			VolleyResponseListener listener, boolean shouldCache) {
		StringRequest request = build(url, params, cookie, listener);
		request.setShouldCache(shouldCache);
		return request;
	}

	public StringRequest getData(String url, Map<String, String> params,
			VolleyResponseListener listener, int timeoutMs) {
		StringRequest request = build(url, params, null, listener);
		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		return request;
	}

	private StringRequest build(String url, final Map<String, String> params, final String cookie,
			final VolleyResponseListener listener) {
		final int selectType = mSelectType;
		return new StringRequest(mMethod, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (listener != null)
					listener.onResponse(response, selectType);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (listener != null)
					listener.onError(error, selectType);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>(super.getHeaders());
				if (cookie != null && cookie.length() > 0)
					headers.put("Cookie", cookie);
				return headers;
			}

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				String parsed;
				try {
					parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					parsed = new String(response.data);
				}
				return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
			}
		};
	}
}
