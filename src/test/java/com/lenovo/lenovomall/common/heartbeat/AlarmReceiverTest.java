package com.lenovo.lenovomall.common.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J15: a broadcast with the heartbeat action reaches the manifest's alarmreceiver, which shows its toast. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void heartbeatBroadcastShowsItsToast() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.lenovo.lenovomall.common.heartbeat.RECEIVED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("short alarm", ShadowToast.getTextOfLatestToast());
    }
}
