package org.jboss.netty.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for lsf's AlarmManagerTimer, an addition of Lenovo's in Netty's package that is in no Netty
 * release. Written from its callers (lsf/push/service/PushMessagePollImpl,
 * PushPollIntervalTunningManager, lsf/push/net/pipeline/PollPipelineFactory via IdleStateHandler):
 * a Netty Timer whose timeouts are AlarmManager alarms, so that they fire while the device sleeps.
 * Each timeout gets an id; its alarm starts com.lenovo.lsf.push.service.PushService with the action
 * com.lenovo.lsf.intent.internal.ALARM_TIMER_SERVICE, the int extra "requestCode" = id and the extra
 * "packageName" that PushService checks. PushService then calls expire(id) (through
 * PushMessagePollImpl), which runs that timeout's task; the task may schedule a new timeout.
 */
public class AlarmManagerTimer implements Timer {

    static final String ACTION_ALARM_TIMER = "com.lenovo.lsf.intent.internal.ALARM_TIMER_SERVICE";
    static final String PUSH_SERVICE = "com.lenovo.lsf.push.service.PushService";

    /** Ids are unique in the process, so an alarm of a destroyed timer never runs a new timer's task. */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Context context;
    private final Map<Integer, AlarmTimeout> pending = new HashMap<Integer, AlarmTimeout>();
    private boolean stopped;

    AlarmManagerTimer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public Timeout newTimeout(TimerTask task, long delay, TimeUnit unit) {
        AlarmTimeout timeout = new AlarmTimeout(NEXT_ID.getAndIncrement(), task);
        synchronized (this) {
            if (stopped) {
                // a handler still holding a destroyed timer: its timeout never fires
                timeout.cancelled = true;
                return timeout;
            }
            pending.put(timeout.id, timeout);
        }
        alarmManager().set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + unit.toMillis(delay), pendingIntent(timeout.id));
        return timeout;
    }

    /** Runs the task of timeout id, if it is still pending. */
    public void expire(int id) {
        AlarmTimeout timeout;
        synchronized (this) {
            timeout = pending.remove(id);
        }
        if (timeout == null) {
            return;
        }
        timeout.expired = true;
        try {
            timeout.task.run(timeout);
        } catch (Throwable t) {
            android.util.Log.w("AlarmManagerTimer", "timer task failed", t);
        }
    }

    @Override
    public Set<Timeout> stop() {
        Set<Timeout> unexpired = new HashSet<Timeout>();
        synchronized (this) {
            stopped = true;
            unexpired.addAll(pending.values());
        }
        for (Timeout t : unexpired) {
            t.cancel();
        }
        return unexpired;
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent pendingIntent(int id) {
        Intent intent = new Intent(ACTION_ALARM_TIMER);
        intent.setClassName(context, PUSH_SERVICE);
        intent.putExtra("packageName", context.getPackageName());
        intent.putExtra("requestCode", id);
        return PendingIntent.getService(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private class AlarmTimeout implements Timeout {
        final int id;
        final TimerTask task;
        volatile boolean expired;
        volatile boolean cancelled;

        AlarmTimeout(int id, TimerTask task) {
            this.id = id;
            this.task = task;
        }

        @Override
        public Timer getTimer() {
            return AlarmManagerTimer.this;
        }

        @Override
        public TimerTask getTask() {
            return task;
        }

        @Override
        public boolean isExpired() {
            return expired;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void cancel() {
            if (expired || cancelled) {
                return;
            }
            cancelled = true;
            synchronized (AlarmManagerTimer.this) {
                pending.remove(id);
            }
            alarmManager().cancel(pendingIntent(id));
        }
    }
}
