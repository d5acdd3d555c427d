/*
 * Schedules and cancels one wall-clock wakeup alarm that restarts the push service with the
 * internal START_ALL_SERVICE action. The AlarmManager and the PendingIntent are each created once
 * and then reused. Because the same PendingIntent is passed every time, a new setPollRetryAlarm
 * replaces any pending one, and cancelPollRetryAlarm removes it.
 */
package com.lenovo.lsf.push.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lenovo.lsf.push.log.PushLog;
import com.lenovo.lsf.push.log.PushLog.LEVEL;

public class PushMessagePollDelayRetryProxy {
	/**
	 * 10 000 ms, so a 10-second delay.
	 */
	public static final int POLL_DELAY_RETRY_INTERVAL = 10 * 1000;
	private PendingIntent pendIntent;
	private AlarmManager alarmManager;
	
	private AlarmManager getAlarmManager(Context ctx) {
		if (alarmManager == null) {
			alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		}
		return alarmManager;
	}
	
	private PendingIntent getPendingIntent(Context ctx) {
		if (pendIntent == null) {
			Intent intent = 
				PushService.newIntent(ctx, "com.lenovo.lsf.intent.internal.START_ALL_SERVICE");
			Intent awareIntent = PushIntentAware.awareIntent(ctx, intent);
			// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent identity on
			// every call, which is what lets set and cancel act on one shared alarm.
			pendIntent = PendingIntent.getService(ctx, 0, awareIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		return pendIntent;
	}

	/**
	 * Synchronized with setPollRetryAlarm so the lazy fields are not created twice and set and
	 * cancel do not interleave. Canceling when no alarm is pending does nothing.
	 */
	public synchronized void cancelPollRetryAlarm(Context ctx) {
		AlarmManager alarmManager = getAlarmManager(ctx);
		PendingIntent intent = getPendingIntent(ctx);
		alarmManager.cancel(intent);

		PushLog.log(ctx, LEVEL.INFO, "PushMessagePollDelayRetryProxy.cancelPollRetryAlarm",
				"poll delay retry alarm timer has been canceled !!!");
	}

	public synchronized void setPollRetryAlarm(Context ctx, long intervalTime) {
		AlarmManager alarmManager = getAlarmManager(ctx);
		PendingIntent intent = getPendingIntent(ctx);

		// Wall-clock time, to match RTC_WAKEUP. For example, now = 1 000 000 and intervalTime = 10
		// 000 gives a trigger at 1 010 000; the device is woken if it is asleep.
		long triggerTime = System.currentTimeMillis() + intervalTime;
		
		alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, intent);
		
		PushLog.log(ctx, LEVEL.INFO, "PushMessagePollDelayRetryProxy.setPollRetryAlarm",
				"poll delay retry alarm timer has been set, triggerTime:" 
					+triggerTime + " !!!");
	}
}
