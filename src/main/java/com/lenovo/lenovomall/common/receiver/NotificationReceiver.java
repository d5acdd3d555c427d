/*
 * Handles JPush broadcasts. Registration, custom message and notification-received events are only
 * ignored, logged or printed. An opened notification launches MainActivityShop and passes along a
 * URL read from the notification's extra JSON.
 */
package com.lenovo.lenovomall.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.common.bean.PushBean;
import com.lenovo.lenovomall.common.util.JsonUtil;

public class NotificationReceiver extends BroadcastReceiver {
	private  String TAG  = "NotificationReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "onReceive - " + intent.getAction());

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			// registration broadcasts are ignored
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			System.out.println("收到了自定义消息。消息内容是："
					+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			System.out.println("收到了通知");
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			System.out.println("用户点击打开了通知");
			
			// EXTRA_EXTRA holds JSON that is parsed into PushBean. If parsing fails or the URL is
			// null, the activity still starts, only without the "fromPush" extra.
			String url= bundle.getString(JPushInterface.EXTRA_EXTRA);
			PushBean bean = JsonUtil.json2Bean(url, PushBean.class);
			System.out.println("url:"+(bean != null ? bean.getUrl() : null));
            Intent i = new Intent(context, MainActivityShop.class);
            if(bean != null && bean.getUrl() != null) {
            	i.putExtra("fromPush", bean.getUrl());
            }
            // NEW_TASK is required because the activity is started from a receiver's context
            // rather than from an activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            
		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

}
