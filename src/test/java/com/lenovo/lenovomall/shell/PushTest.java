package com.lenovo.lenovomall.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lenovomall.testutil.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.jpush.android.api.JPushInterface;

/** J10: a tapped JPush notification (broadcast to NotificationReceiver) opens the shell, then its page. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    static final String PAGE = "http://m.mall.example/android/product/1002.html";

    @Rule
    public MallServerRule mall = new MallServerRule("shell");

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void openedNotificationOpensShellThenItsPage() throws Exception {
        Intent shell = opened("{\"url\":\"" + PAGE + "\"}");
        assertEquals(MainActivityShop.class.getName(), shell.getComponent().getClassName());
        assertEquals(PAGE, shell.getStringExtra("fromPush"));
        assertTrue((shell.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Shop.start(shell);
        Intent page = Shop.awaitNextActivity();
        assertEquals(CommonWebClientActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(PAGE, page.getStringExtra("detailUrl"));
    }

    @Test
    public void runningShellOpensThePageOfANewNotification() throws Exception {
        ActivityController<MainActivityShop> controller = Shop.start(new Intent());
        shadowOf(app).clearNextStartedActivities();
        controller.newIntent(opened("{\"url\":\"" + PAGE + "\"}"));
        assertEquals(PAGE, Shop.awaitNextActivity().getStringExtra("detailUrl"));
    }

    @Test
    public void notificationWithoutUrlOpensShellOnlyMessagesOpenNothing() throws Exception {
        Intent shell = opened("no json");
        assertFalse(shell.hasExtra("fromPush"));
        Shop.start(shell);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "hello").addCategory(app.getPackageName()));
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** What JPush sends when the user taps a notification; returns the activity the app starts. */
    private Intent opened(String extra) throws Exception {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra));
        return Shop.awaitNextActivity();
    }
}
