/*
 * Handles two kinds of push broadcast, after first choosing a device identifier: the phone's line
 * number when it can be read, otherwise a random UUID kept in shared preferences. For the
 * registration action with a result of "success", a non-empty push ticket is posted to a server
 * through the shared Volley request queue. For action "10101", the message body is split on a
 * marker and shown as a notification that opens MainActivity with the URL part. onReceive sets the
 * notification manager and request queue fields before showNotification and uploadPushTicket use
 * them.
 */
package com.lenovo.lenovomall;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lenovo.lenovomall.common.util.NetRequestUtil;
import com.lenovo.lenovomall.common.util.PreferencesUtil;

/**
 * 推送的接收监听器
 * @FileName:com.lenovo.lenovomall.PushDemoReceiver.java
 */
public class PushDemoReceiver extends BroadcastReceiver{
	
	private RequestQueue requestQueue;
	/**
	 * 设备唯一标示符（手机号或保存的UUID）
	 */
	String deviceId = "";
	
	/**
	 * Returns the stored UUID, or creates and commits a new one when the stored value is empty, so
	 * later calls get the same value; also stores the result in deviceId.
	 */
	private String resolveDeviceId(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("USER_UUID", 0);
		
		if (sharedPreferences.getString("UUID", "") == null
				||sharedPreferences.getString("UUID", "").equals("")) {
			String UUID = java.util.UUID.randomUUID().toString();
			sharedPreferences.edit().putString("UUID", UUID).commit();
			deviceId = UUID;
		}else{
			deviceId = sharedPreferences.getString("UUID", "");
		}
		return deviceId;
	}

	NotificationManager notificationManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction() != null) {

			// Set here because showNotification reads this field rather than looking the service
			// up itself.
			notificationManager = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
			
			// 设备唯一标示符
			try {
				TelephonyManager phoneManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				String phoneNum;
				if (phoneManager == null) {
					// Without a telephony service, the persisted UUID serves as the identifier.
					resolveDeviceId(context);
				} else {
					phoneNum = phoneManager.getLine1Number();
					if (phoneNum.equals("") || phoneNum == null) {
						resolveDeviceId(context);
					} else {
						deviceId = phoneNum;
					}
				}
				
				
				
			} catch (Exception e) {
				
				// Any failure while reading the line number falls back to the persisted UUID.
				resolveDeviceId(context);
			}

			// 网络请求
			requestQueue = NetRequestUtil.getInstance(context).getRequestQueue();
			String action = intent.getAction();
			if ("com.lenovo.lenovomall.PushDemoReceiver".equals(action)) {
				String result = intent.getStringExtra("result");
				// Only a result of exactly "success" goes on; a missing or different result is
				// ignored.
				if (result == null || !result.equals("success")) {

				} else {

					String push_ticket = null;
					push_ticket = intent.getStringExtra("push_ticket");
					if (push_ticket != null) {
						Intent intentMsg = new Intent();
						intentMsg.setClass(context, MainActivity.class);
						intentMsg.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle bundle = new Bundle();
						bundle.putString("pt", push_ticket);
						intentMsg.putExtras(bundle);
						// Only a non-empty ticket is uploaded.
						if (!TextUtils.equals(push_ticket, "")&& push_ticket.length() != 0) {
							uploadPushTicket(push_ticket);

						}
					}

					Intent intentMsg = new Intent();
					intentMsg.setClass(context, MainActivity.class);
					intentMsg.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bundle = new Bundle();
					bundle.putString("pt", push_ticket);
					intentMsg.putExtras(bundle);
				}
			} else if (action.equals("10101")) {
				String b = intent.getStringExtra("body");
				showNotification(context, "Acme Shop", b);
			}
		}
	}

	/**
	 * 在通知栏显示推送的消息
	 * 
	 * @param context
	 * @param title
	 *            通知栏标题
	 * @param body
	 *            消息体
	 */
	private void showNotification(Context context, String title, String body) {
		// The stored counter is the notification id; it is incremented after each notify, so each
		// message gets its own entry instead of replacing the previous one.
		int notiyId = PreferencesUtil.getInt(context, "notify");
		String s = body;
		Intent intent = new Intent();
		// 传接受的数据到MainActivity
		if (s != null && s.contains("&&acmeshop&&")) {
			String[] arrStrings = s.split("&&acmeshop&&");
			if (arrStrings.length > 1) {
				intent.putExtra("url", arrStrings[1]);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(context, MainActivity.class);
				// The request code changes for each notification, so FLAG_UPDATE_CURRENT does not
				// overwrite the url extra of an earlier notification's intent.
				PendingIntent pi = PendingIntent.getActivity(context,
						notiyId + 1, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				Notification n = new Notification();
				n.icon = R.drawable.ic_launcher;
				n.flags |= Notification.FLAG_AUTO_CANCEL;
				n.tickerText = arrStrings[0];
				n.defaults = Notification.DEFAULT_SOUND;
				n.when = System.currentTimeMillis();
				n.setLatestEventInfo(context, title, arrStrings[0], pi);

				notificationManager.notify(notiyId, n);
				notiyId++;
				PreferencesUtil.putInt(context, "notify", notiyId);
			}
		}
	}

	/**
	 * 上传推送的Token
	 * 
	 * @param push_ticket
	 */
	private void uploadPushTicket(String push_ticket) {
		// The ticket is sent as a POST, with this receiver passed to both response listeners.
		PushNumberRequest myReq = new PushNumberRequest(
				this,
				Request.Method.POST,
				"https://mall.example/srv/ptnumber.do",
				new PushResponseListener(this),
				new PushErrorListener(this), push_ticket);
		requestQueue.add(myReq);
	}
}
