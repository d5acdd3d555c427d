/*
 * Runs push-ticket work in the background on request. Intents built by newIntent reach
 * onHandleIntent on the IntentService worker thread, which holds a wake lock, checks that the
 * packageName extra names this app, and routes by action to register, unregister, packageRemoved
 * or updatePT. Each of those hands a task to a new single-thread executor and returns. updatePT
 * runs at most once per calendar day, tracked by a day string that the two synchronized accessors
 * keep in private SharedPreferences.
 */
package com.lenovo.lsf.push.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.lenovo.lsf.push.log.PushLog;
import com.lenovo.lsf.push.log.PushLog.LEVEL;
import com.lenovo.lsf.push.receiver.PushReceiverAware;
import com.lenovo.lsf.push.service.task.RegisterTask;
import com.lenovo.lsf.push.service.task.UnRegisterTask;
import com.lenovo.lsf.push.service.task.UpdatePTTask;
import com.lenovo.lsf.push.util.PushWakeLock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TicketIntentService extends IntentService {

	public TicketIntentService() {
		// The string is only the worker thread's name; IntentService handles queued intents one at
		// a time on that thread.
		super("CancelPTAlarmTask");
	}

	public static final String ACTION_INTERNAL_UPDATE_PT = "com.lenovo.lsf.intent.internal.UPDATE_PT_SERVICE";
	public static final String ACTION_REGISTER = "com.lenovo.lsf.intent.REGISTER_SERVICE";
	public static final String ACTION_UNREGISTER = "com.lenovo.lsf.intent.UNREGISTER_SERVICE";
	public static final String ACTION_PACKAGE_REMOVED = "com.lenovo.lsf.intent.PACKAGE_REMOVED_SERVICE";
	private static final String PT_SHARE_PREFERENCES = "pt_share_preferences";
	private static final String LAST_UPDATE_PT_DATE_KEY = "last_update_pt_date_key";
	public static final String TICKET_INTENT_SERVICE_WAKE_LOCK = "TICKET_INTENT_SERVICE_WAKE_LOCK";

	/**
	 * Builds an explicit intent bound to this class when PushReceiverAware.isSelfEqual matches the
	 * context against the device package name. Otherwise the intent carries only the action, and
	 * the system must resolve it to a service declared for that action. Callers add the extras
	 * that onHandleIntent reads.
	 */
	public static Intent newIntent(Context context, String isAction) {
		boolean isSelfApplication = PushReceiverAware.isSelfEqual(context, "com.lenovo.lsf.device");
		Intent intent = null;
		if (isSelfApplication) {
			intent = new Intent(isAction, null, context, TicketIntentService.class);
		} else {
			intent = new Intent(isAction);
		}
		return intent;
	}

	/**
	 * Returns the stored day, or an empty string when none has been saved; the empty default never
	 * equals a formatted day, so the first updatePT call always runs.
	 */
	public synchronized String getLastUpdatePTDate() {
		SharedPreferences sp = getSharedPreferences(PT_SHARE_PREFERENCES, Context.MODE_PRIVATE);
		String lastDate = sp.getString(LAST_UPDATE_PT_DATE_KEY, "");
		return lastDate;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		PushLog.log(this, LEVEL.INFO, "TicketIntentService.onCreate",
				"TicketIntentService instance has been created !!!");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PushLog.log(this, LEVEL.INFO, "TicketIntentService.onDestroy",
				"TicketIntentService instance has been destroyed !!!");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent is dropped before the try, so no wake lock is acquired or released for it.
		if (intent == null) {
			return;
		}

		try {
			String clientAction = intent.getAction();
			String invokerPackageName = intent.getStringExtra("packageName");
			String thisPackageName = this.getPackageName();
			// Intents whose packageName extra is missing or names another app fall past every
			// branch and do nothing, though the finally block still runs.
			if (thisPackageName.equals(invokerPackageName)) {
				PushLog.log(this, LEVEL.INFO, "TicketIntentService.onHandleIntent", "invokerPackageName:"
						+ invokerPackageName + ",currentPackageName:" + thisPackageName + ",action:" + clientAction);

				// keep the device awake for up to 30 seconds while the intent is handled
				PushWakeLock.acquire(this, TICKET_INTENT_SERVICE_WAKE_LOCK, 30);

				/*
				 * client registerToken Service intent
				 */
				if (clientAction.equals(ACTION_REGISTER)) {
					String sid = intent.getStringExtra("sid");
					String pkg = intent.getStringExtra("pkg");
					String receiver = intent.getStringExtra("receiver");
					// receiver may be null; sid and pkg are required, and a missing one drops the
					// request silently.
					if (sid != null && pkg != null) {
						this.register(sid, pkg, receiver);
					}
					return;
				}

				/*
				 * client unregisterToken Service intent
				 */
				if (clientAction.equals(ACTION_UNREGISTER)) {
					String sid = intent.getStringExtra("sid");
					if (sid != null) {
						this.unregister(sid);
					}
					return;
				}

				/*
				 * packageRemoved Service intent
				 */
				if (clientAction.equals(ACTION_PACKAGE_REMOVED)) {
					String pkg = intent.getStringExtra("pkg");
					if (pkg != null) {
						this.packageRemoved(pkg);
					}
					return;
				}

				/*
				 * internal update PT intent
				 */
				if (clientAction.equals(ACTION_INTERNAL_UPDATE_PT)) {
					this.updatePT();
					return;
				}
			}
		} catch (Exception e) {
			PushLog.log(this, LEVEL.ERROR, "TicketIntentService.onHandleIntent", "Exception:" + e.getMessage());
		} finally {
			// Runs on every path after the null check, including the early returns; the queued
			// tasks are not waited for.
			PushWakeLock.release(this, TICKET_INTENT_SERVICE_WAKE_LOCK);
		}
	}

	/**
	 * Queues an unregister by package alone: UnRegisterTask gets a null sid, the reverse of
	 * unregister, which passes a null package.
	 */
	public void packageRemoved(String pkg) {
		ExecutorService threadPollService = Executors.newSingleThreadExecutor();
		UnRegisterTask task = new UnRegisterTask(this, null, pkg);
		threadPollService.execute(task);
	}

	/**
	 * Creates a new single-thread executor per call and returns as soon as the task is queued, so
	 * the work runs after onHandleIntent has returned.
	 */
	public void register(String sid, String pkg, String receiver) {
		ExecutorService threadPollService = Executors.newSingleThreadExecutor();
		RegisterTask task = new RegisterTask(this, sid, pkg, receiver);
		threadPollService.execute(task);
	}

	public synchronized void setLastUpdatePTDate(String date) {
		SharedPreferences sp = getSharedPreferences(PT_SHARE_PREFERENCES, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(LAST_UPDATE_PT_DATE_KEY, date);
		editor.commit();
	}

	public void unregister(String sid) {
		ExecutorService threadPollService = Executors.newSingleThreadExecutor();
		UnRegisterTask task = new UnRegisterTask(this, sid, null);
		threadPollService.execute(task);
	}

	public void updatePT() {
		// Get current day and last update day, if current day is
		// the same as the last day, then PT would not be
		// updated
		Date date = new Date(System.currentTimeMillis());
		// Day strings use the default time zone, so two calls on the same local day give equal
		// strings.
		String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
		String lastDate = getLastUpdatePTDate();

		if (!lastDate.equals(currentDate)) {
			/*
			 * Starts a new thread to run the update PT task
			 */
			PushLog.log(this, LEVEL.INFO, "TicketIntentService.updatePT", "currentDate:" + currentDate + ",lastDate:"
					+ lastDate + " begin to start Update PT Task !!!");

			ExecutorService threadPollService = Executors.newSingleThreadExecutor();
			UpdatePTTask task = new UpdatePTTask(this);
			threadPollService.execute(task);
			// The day is recorded right after the task is queued, not after it completes, so later
			// calls that day are skipped whatever the task's outcome.
			setLastUpdatePTDate(currentDate);
		} else {
			PushLog.log(this, LEVEL.INFO, "TicketIntentService.updatePT", "currentDate:" + currentDate + ",lastDate:"
					+ lastDate + " same day, discard updatePT invoke !!!");
		}
	}

}
