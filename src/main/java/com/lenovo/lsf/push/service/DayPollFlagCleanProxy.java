package com.lenovo.lsf.push.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lenovo.lsf.push.log.PushLog;
import com.lenovo.lsf.push.log.PushLog.LEVEL;

/** Daily alarm that has PushService reset the day's poll count. */
public class DayPollFlagCleanProxy {

	public static void setDayPollFlagCleanAlarm(Context context, long startTime, long delay) {
		Intent intent = PushService.newIntent(context, PushService.ACTION_INTERNAL_DAY_POLL_FLAG_CLEAN);
		PendingIntent pi = PendingIntent.getService(context, 1, PushIntentAware.awareIntent(context, intent),
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, startTime + delay, AlarmManager.INTERVAL_DAY, pi);
		PushLog.log(context, LEVEL.INFO, "DayPollFlagCleanProxy.setDayPollFlagCleanAlarm",
				"day poll flag clean alarm set, first at:" + (startTime + delay));
	}
}
