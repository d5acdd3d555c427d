/*
 * Handles callbacks from the push SDK's receiver base class: a push-ticket result and incoming
 * push messages. On a successful ticket, GetPush picks a device identifier into mobile_String and
 * fetches the shared Volley queue into mQueue, and upLoadPT then POSTs the ticket with that
 * identifier. On a message, showNotification posts a notification whose click opens TotalActivity
 * with the URL carried in the message. myNotiManager is assigned only in GetPush, and
 * showNotification relies on it.
 */
package com.lenovo.lenovomall.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.activity.TotalActivity;
import com.lenovo.lenovomall.common.util.NetRequestUtil;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lsf.push.PushMessageReceiver;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushDemoReceiver extends PushMessageReceiver {

	NotificationManager myNotiManager;
	private RequestQueue mQueue;

	/**
	 * Messages without a "body" extra are dropped, and the notification title is a fixed string.
	 */
	public void onReceiveMsg(Context context, Intent intent) {
		String body = intent.getStringExtra("body");
		if (body != null) {

			showNotification(context, "示例商城", body);
		}
	}

	public void onReceivePT(Context context, Intent intent) {
		String result = intent.getStringExtra("result");
		// Only a "success" result with a non-empty ticket leads to the upload.
		if (result != null && result.equals("success")) {

			String pushticket = intent.getStringExtra("push_ticket");
			if (pushticket != null && !TextUtils.equals(pushticket, "")
					&& pushticket.length() != 0) {

				// GetPush has to run first because upLoadPT reads the mobile_String and mQueue
				// that it sets.
				GetPush(context);
				upLoadPT(pushticket);
			}
		}
	}

	/**
	 * Uses the phone's line number when the telephony service returns a non-empty one. Otherwise,
	 * or on any exception, it falls back to the persisted UUID.
	 */
	public void GetPush(Context context) {
		myNotiManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			TelephonyManager mTelephonyMgr = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (mTelephonyMgr == null) {
				getMobileString(context);
			} else {
				String Number_temp = mTelephonyMgr.getLine1Number();
				if ((!Number_temp.equals("")) && (Number_temp != null)) {
					mobile_String = Number_temp;
				} else {
					getMobileString(context);
				}

			}

		} catch (Exception e) {
			getMobileString(context);
		}

		mQueue = NetRequestUtil.getInstance(context).getRequestQueue();
	}

	private String mobile_String = "";

	private String getMobileString(Context context) {
		SharedPreferences userinfo = context.getSharedPreferences("USER_UUID",
				Context.MODE_PRIVATE);
		// The first call stores a random UUID with commit(), so every later call returns that same
		// value.
		if (userinfo.getString("UUID", "") == null
				|| userinfo.getString("UUID", "").equals("")) {
			String androidID = UUID.randomUUID().toString();

			userinfo.edit().putString("UUID", androidID).commit();

			mobile_String = androidID;
		} else {
			mobile_String = userinfo.getString("UUID", "");
		}

		return mobile_String;
	}

	/**
	 * Both listeners are empty, so a failed upload is neither reported nor retried.
	 */
	private void upLoadPT(final String pushticket) {

		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				"https://m.shop.example/srv/ptnumber.do", new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}) {
			// Volley calls this while building the form body, so mobile_String is read at send
			// time.
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("id", "");
				params.put("lenovoId", "");
				params.put("userCode", "");
				params.put("mobile", mobile_String);
				params.put("ptNumber", pushticket);
				params.put("deviceNumber", "");
				params.put("checkid", "YOUR_CHECK_ID");
				params.put("deviceType", "1");
				return params;

			}
		};
		mQueue.add(stringRequest);
	}

	// The message is expected as "<text>&&lenovomall&&<url>"; the url is opened on click.
	private void showNotification(final Context context,
			final String title, final String message) {
		// The "notify" counter gives each notification its own id and request code. If it stores
		// 3, the notification id is 3, the PendingIntent request code is 4, and 4 is saved back.
		int pages=PreferencesUtil.getInt(context,"notify");
		Intent notifyIntent = new Intent();
		if(message!=null&&message.contains("&&lenovomall&&")){
			String[] temp = message.split("&&lenovomall&&");
			if(temp.length>1){
				String url=temp[1];
				notifyIntent.putExtra("url", url);
				notifyIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
				notifyIntent.setClass(context, TotalActivity.class);
				PendingIntent appIntent = PendingIntent.getActivity(
						context, pages+1, notifyIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				//设置信息栏图标、信息栏标题、信息栏下一行显示信息、点击后弹出的通知标题、点击后弹出的通知信息
				Notification myNoti = new Notification();
				myNoti.icon = R.drawable.ic_launcher;
				myNoti.flags |=Notification.FLAG_AUTO_CANCEL;  
				myNoti.tickerText = temp[0];
				myNoti.defaults = Notification.DEFAULT_SOUND;
				myNoti.when = System.currentTimeMillis();
				myNoti.setLatestEventInfo(context, title, temp[0], appIntent);
				myNotiManager.notify(pages, myNoti);
				PreferencesUtil.putInt(context,"notify",pages+1);
			}
		}
	}
}
