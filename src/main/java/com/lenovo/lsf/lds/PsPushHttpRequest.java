package com.lenovo.lsf.lds;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import java.io.StringReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

class PsPushHttpRequest {
	
	private static final String TAG = "RK_PUSHSDK";

	private static final int DEFAULTTIMEOUT = 5000;
	
	/**
	 * The isAsyn flag is ignored; executeHttpGet always blocks.
	 */
	public PsPushHttpRequest(boolean isAsyn) {

	}
	
	public PsPushHttpReturn executeHttpGet(Context context, String urlEntry) {
		PsPushHttpReturn ret = new PsPushHttpReturn();

		Log.i(TAG, "URL: " + urlEntry.replace("https://", "http://"));

		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"PushSetting");
		wl.acquire();
		try {
			BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, DEFAULTTIMEOUT);
			HttpConnectionParams.setSoTimeout(params, DEFAULTTIMEOUT);
			HttpClientParams.setRedirecting(params, true);
			DefaultHttpClient httpClient = new DefaultHttpClient(params);
			HttpGet httpRequest = new HttpGet(urlEntry.replace("https://",
					"http://"));
			HttpResponse httpResponse = httpClient.execute(httpRequest);

			int responseCode = httpResponse.getStatusLine().getStatusCode();
			Log.i(TAG, "ResponseCode: " + String.valueOf(responseCode));

			String responseBody = EntityUtils.toString(httpResponse.getEntity());
			Log.i(TAG, "Responsebody: " + responseBody);

			httpClient.getConnectionManager().shutdown();

			ret.code = responseCode;
			ret.body = responseBody;
			StringReader sr = new StringReader(responseBody);
			ret.reader = sr;
		} catch (Exception e) {
			Log.i(TAG, "PsPushHttpRequest.executeHttpGet() Exception");
			ret.body = "";
			StringReader sr = new StringReader("");
			ret.reader = sr;
		}

		// The release sits after the catch so it runs on both the success path and the path that
		// caught an Exception.
		wl.release();
		return ret;
	}
}
