package com.lenovo.lsf.sdac;

import static com.lenovo.lsf.push.log.PushLog.LEVEL.INFO;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lenovo.lsf.push.log.PushLog;

/**
 * First link of the SDAC chain: once the LSF start time has come, hands on to the phone check
 * (which hands on to the registration); before that, sets an alarm for the start time that
 * SDACReceiver gets as com.lenovo.lsf.sdac.ALARM. Nothing to do once the device is registered.
 */
public class SDACTimeCheckHandler implements Handler {

	public static final String ACTION_ALARM = "com.lenovo.lsf.sdac.ALARM";

	private final Context context;
	private Handler successor;

	public SDACTimeCheckHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleRequest() {
		SDACManager.setSdacRegisterState(SDACManager.Constant.SDAC_TIMER);
		if (SDACManager.getRegistered(context) == 1) {
			PushLog.log(context, INFO, "SDACTimeCheckHandler", "device registered, nothing to do");
			return;
		}
		long startTime = SDACManager.getLsfStartTime(context);
		if (System.currentTimeMillis() >= startTime) {
			if (successor == null) {
				SDACPhoneCheckHandler phoneCheck = new SDACPhoneCheckHandler(context);
				phoneCheck.setSuccessor(SDACRegisterHandler.getInstance(context));
				successor = phoneCheck;
			}
			successor.handleRequest();
		} else {
			Intent intent = new Intent(ACTION_ALARM);
			intent.setPackage(context.getPackageName());
			PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			am.set(AlarmManager.RTC_WAKEUP, startTime, pi);
			PushLog.log(context, INFO, "SDACTimeCheckHandler", "time not ready, alarm at " + startTime);
		}
	}

	@Override
	public void setSuccessor(Handler handler) {
		this.successor = handler;
	}

	@Override
	public Handler getSuccessor() {
		return successor;
	}
}
