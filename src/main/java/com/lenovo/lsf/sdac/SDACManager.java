/*
 * Process-wide static state and entry points that start the registration chain and remember
 * whether the device is already registered. The registered flag is cached in memory and backed by
 * the "sdac" entry in Settings.System and by a FileUtil marker keyed by the slot-1 IMEI.
 * startRegister is guarded by the started flag and hands control to an SDACTimeCheckHandler, which
 * later alarms re-run. sdacRegisterState records which chain stage ran last, and SDACReceiver
 * reads it to retry registration when the network comes back.
 */
package com.lenovo.lsf.sdac;

import static com.lenovo.lsf.push.log.PushLog.LEVEL.INFO;

import android.content.Context;
import android.provider.Settings;

import com.lenovo.lsf.push.log.PushLog;

/**
 *
 * SDAC 服务管理类
 *
 */
public class SDACManager {
    private static final String LSF_START_TIME = "lsf_start_time";
    /**
     * 0 means not registered or not loaded yet. It is set to 1 only in setRegistered and is loaded
     * lazily by getRegistered.
     */
    private static volatile int registered = 0;
    private static int registeredPush = 0;
    private static volatile Boolean started = false;
    private static SDACTimeCheckHandler timeChecker = null;
    /**
     * Holds one of the Constant codes as the handlers run; 0 means no stage has run yet.
     */
    private static volatile int sdacRegisterState = 0;

	/**
	 * Stage codes stored in sdacRegisterState: SDAC_PHONE is set by the call log check and
	 * SDAC_NETWORK by the register handler.
	 */
	public static class Constant {
		public static final int SDAC_TIMER = 1;
		public static final int SDAC_PHONE = 2;
		public static final int SDAC_NETWORK = 3;
	}


    // 获取lsf统计的开始时间
    public static long getLsfStartTime(Context context) {
        // A missing setting reads as 0, so the time is first stored as now plus 30 days and then
        // read again. The default on the second read, the current time, applies only if that write
        // did not take effect.
        long startTime =
                Settings.System.getLong(context.getContentResolver(), LSF_START_TIME, 0);
        if (startTime == 0) {
            // 默认30天后开始统计
            setLsfStartTime(context, 30);
        }
        return Settings.System.getLong(context.getContentResolver(), LSF_START_TIME,
                System.currentTimeMillis());
    }

    public static int getRegistered(Context context) {
        // Reads the setting only while the cache is 0. If it is still 0 but FileUtil finds the
        // marker for the slot-1 IMEI, setRegistered restores both the setting and the cache.
        if (registered == 0) {
	        registered = Settings.System.getInt(context.getContentResolver(), "sdac", 0);
        }
        if (registered == 0 && FileUtil.existsFile(SDACDeviceInfo.getInstance().getIMEI(context, SDACDeviceInfo.GEMINI_SIM_1))) {
	        setRegistered(context);
        }
        return registered;
    }

    public static int getRegisteredPush() {
        return registeredPush;
    }

    public static int getSdacRegisterState() {
        return sdacRegisterState;
    }

    public static void handleAlarmIntent(Context context) {
        // Once started, an alarm re-runs the kept time checker; before that, the alarm starts
        // registration instead.
        if (started) {
            if (timeChecker != null) {
                timeChecker.handleRequest();
            }
        } else {
            startRegister(context);
        }
    }

    public static void initOnBootcomplete(Context context) {
        if (getRegistered(context) == 0) {
            // On an unregistered device, the current highest call log id is saved at boot, so
            // later call checks count only newer entries.
            SDACPhoneCheckHandler.initLastCallLogMaxID(context);
        }
    }

    public static boolean isEnableSDAC(Context context) {
        return "true".equalsIgnoreCase("false");
    }

    // it: 未来相对时间(单位:天)
    public static void setLsfStartTime(Context context, int it) {
        // Accepts 1 to 3649 days. For it = 30, it * 24 * 60 * 60 = 2,592,000 in int, and the final
        // 1000L makes 2,592,000,000 ms in long. Even 3649 days (315,273,600 before the last step)
        // stays inside int range. Out-of-range values are only logged.
        if (it > 0 && it < 365 * 10) { // it(1~(365*10-1))
            long st = System.currentTimeMillis() + it * 24 * 60 * 60 * 1000L;
            Settings.System.putLong(context.getContentResolver(), LSF_START_TIME, st);
            PushLog.log(context, INFO, "SDACManager.setLsfStartTime", "it:"
                    + it + ", lsfStartTime has been set !!!");
        } else {
            PushLog.log(context, INFO, "SDACManager.setLsfStartTime", "it:"
                    + it + ", it is illegal discard setLsfStartTime !!!");
        }
    }

    public static synchronized void setRegistered(Context context) {
	    // Writes the setting, the cache and the marker; synchronized on the class so concurrent
	    // callers do not interleave these writes.
	    Settings.System.putInt(context.getContentResolver(), "sdac", 1);
        registered = 1;
        FileUtil.createFile(SDACDeviceInfo.getInstance().getIMEI(context, SDACDeviceInfo.GEMINI_SIM_1));
    }

    public static synchronized void setRegisteredPush(int push) {
        registeredPush = push;
    }

    public static void setSdacRegisterState(int state) {
        sdacRegisterState = state;
    }

    public static void startRegister(Context context) {
        PushLog.log(context, INFO, "sdac", "registered:" + registered + ";started:" + started);
        // Fast return without locking when the cached flag is already 1 or registration has
        // already started.
        if (registered == 1 || started) {
            return;
        }
        if (getRegistered(context) == 0) {
            // registeredPush is reloaded from the "sdacpush" setting on each attempt that gets
            // past the registered check.
            registeredPush = Settings.System.getInt(context.getContentResolver(), "sdacpush", 0);
            // started is checked again under the lock before it is set, so a caller that raced
            // past the fast check returns here.
            synchronized (started) {
                if (started) {
                    PushLog.log(context, INFO, "sdac", "sdac has started!!!");
                    return;
                }
                PushLog.log(context, INFO, "sdac", "sdac not started!!!");
                started = true;
            }
            // When isEnableSDAC reports false, the device is marked registered here, yet the time
            // checker below is still created and run.
            if (!isEnableSDAC(context)) {
                PushLog.log(context, INFO, "sdac", "sdac disabled");
                setRegistered(context);
            }
            PushLog.log(context, INFO, "sdac", "sdac start");
            // Kept in a static field so handleAlarmIntent can run the same checker again.
            timeChecker = new SDACTimeCheckHandler(context);
            timeChecker.handleRequest();
        }
    }
}
