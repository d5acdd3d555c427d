/*
 * Keeps one partial wake lock per tag in a static map so push code can hold the CPU awake for a
 * bounded time. Both methods synchronize on the class, so calls on the same tag never interleave.
 */
package com.lenovo.lsf.push.util;

import android.content.Context;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

import com.lenovo.lsf.push.log.PushLog;
import com.lenovo.lsf.push.log.PushLog.LEVEL;

import java.util.HashMap;

public class PushWakeLock {

    private static final long ONE_SECOND                           = 1000L;

    private static HashMap wakeLockMap                             = new HashMap();

    public static synchronized void acquire(Context context, String wakeLockTag, int timeOutInSec) {
        WakeLock wakeLock = (WakeLock) wakeLockMap.get(wakeLockTag);
        if (wakeLock == null) {
            wakeLock = ((PowerManager) context.getSystemService("power")).newWakeLock(1,
                    wakeLockTag);
            // The lock is not reference counted, so any number of acquires on a tag needs only one
            // release to free it.
            wakeLock.setReferenceCounted(false);
            wakeLockMap.put(wakeLockTag, wakeLock);
        }
        // The timeout is in milliseconds, so 30 seconds becomes 30000 ms.
        wakeLock.acquire(ONE_SECOND * timeOutInSec);
        PushLog.log(context, LEVEL.INFO, "PushWakeLock.acquire", "wake lock tag:" + wakeLockTag
                + " acquired !!!");
    }

    public static synchronized void release(Context context, String wakeLockTag) {
        WakeLock wakeLock = (WakeLock) wakeLockMap.get(wakeLockTag);
        // A lock that has already timed out is no longer held, so it stays in the map and the next
        // acquire reuses it.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            PushLog.log(context, LEVEL.INFO, "PushWakeLock.release", "wake lock tag:" + wakeLockTag
                    + " released !!!");
            wakeLockMap.remove(wakeLockTag);
        }
    }
}
