package org.jboss.netty.util;

import android.content.Context;

/**
 * Stand-in for lsf's AlarmManagerTimerFactory (see AlarmManagerTimer), written from its callers
 * (lsf/push/service/PushMessagePollImpl, PushPollIntervalTunningManager, lsf/push/net/handler/
 * PollHandler): it holds the poll's current timer. getNewAlarmManagerTimer replaces it (stopping the
 * old one and its alarms), getAlarmManagerTimer returns it (null when there is none, e.g. after the
 * service was recreated), destroyAlarmManagerTimer stops it and cancels its alarms.
 */
public class AlarmManagerTimerFactory {

    private AlarmManagerTimer timer;

    public synchronized AlarmManagerTimer getAlarmManagerTimer(Context context) {
        return timer;
    }

    public synchronized AlarmManagerTimer getNewAlarmManagerTimer(Context context) {
        destroyAlarmManagerTimer(context);
        timer = new AlarmManagerTimer(context);
        return timer;
    }

    public synchronized void destroyAlarmManagerTimer(Context context) {
        if (timer != null) {
            timer.stop();
            timer = null;
        }
    }
}
