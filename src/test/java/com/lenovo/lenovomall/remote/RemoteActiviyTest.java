package com.lenovo.lenovomall.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.view.NavBarView;
import com.lenovo.lenovomall.home.activity.SearchActivity;
import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lenovomall.testutil.Shop;
import com.lenovo.plugin.alipay.AlipayHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * J25 plug-in bridge: with the host (MainActivityShop) running, a plug-in starts RemoteActiviy with
 * FROMPLUG; it performs that host action and finishes. The tab actions are delivered to the
 * running MainActivityShop (singleTask), which selects the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteActiviyTest {

    @Rule
    public MallServerRule mall = new MallServerRule("plugin");

    private Application app;
    private ActivityController<MainActivityShop> host;
    private final List<Integer> tabs = new ArrayList<Integer>();
    private final List<String> orders = new ArrayList<String>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = Shop.start(new Intent());
        ((NavBarView) host.get().findViewById(R.id.navbar)).registerSelectListener(new NavBarView.NavBarSelectListener() {
            @Override
            public void doSelect(int index, String url) {
                tabs.add(index);
            }
        });
        AlipayHandler.setPayService(new AlipayHandler.PayService() {
            @Override
            public String pay(String orderInfo) {
                orders.add(orderInfo);
                return AlipayHandler.RESULT_CANCELLED;
            }
        });
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the host's own start
        }
    }

    @After
    public void tearDown() {
        AlipayHandler.setPayService(null);
    }

    @Test
    public void eachFromPlugValuePerformsItsHostActionAndFinishes() throws Exception {
        Object[][] tabActions = {
                {"goHome", null, NavBarView.NAVBAR_HOME},
                {"goHomeFromShopCart", null, NavBarView.NAVBAR_HOME},
                {"goClassify", "goclassify", NavBarView.NAVBAR_CLASSIFY},
                {"goCelebration", "gocelebration", NavBarView.NAVBAR_HUODONG},
                {"goShopcar", "goshopcar", NavBarView.NAVBAR_SHOPCAR},
                {"goPersonal", "personallogin", NavBarView.NAVBAR_PERSONAL},
        };
        for (Object[] row : tabActions) {
            Intent next = startedBy(plug((String) row[0]));
            assertEquals(MainActivityShop.class.getName(), next.getComponent().getClassName());
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertEquals(row[1], next.getStringExtra("tab"));
            tabs.clear();
            host.newIntent(next);
            assertEquals(row[0] + "", row[2], tabs.get(tabs.size() - 1));
        }

        assertEquals(SearchActivity.class.getName(), startedBy(plug("goSearch")).getComponent().getClassName());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, startedBy(plug("goSettingNetWork")).getAction());
        // the contact picker: the page waits for the contact and hands it to the plug-in that started it
        RemoteActiviy picking = Robolectric.buildActivity(RemoteActiviy.class,
                new Intent(app, RemoteActiviy.class).putExtra("FROMPLUG", "pickPhoneNumber")).create().get();
        Intent pick = startedBy(picking);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
        assertFalse(picking.isFinishing());
        Intent contact = new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7"));
        shadowOf(picking).receiveResult(pick, Activity.RESULT_OK, contact);
        assertTrue(picking.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picking).getResultCode());
        assertEquals(contact.getData(), shadowOf(picking).getResultIntent().getData());

        Intent chooser = startedBy(plug("callShare", "Title", "ThinkPad", "ShareContent", "new model",
                "linkUrl", "http://m.mall.example/product/1001.html", "imageUrl", "http://images.example/1.jpg"));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("ThinkPad", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("new model\nhttp://m.mall.example/product/1001.html", send.getStringExtra(Intent.EXTRA_TEXT));

        // Alipay (the pay stand-in answers unpaid); no order info: nothing is paid
        plug("aliPay", "paly", "partner=\"2088\"&out_trade_no=\"1001\"");
        plug("aliPay");
        assertEquals(1, orders.size());
        assertEquals("partner=\"2088\"&out_trade_no=\"1001\"", orders.get(0));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // WeChat sign-in through the host's callback (the sign-in stand-in answers cancelled)
        plug("weiXinLogin");
        assertTrue(ShadowToast.showedToast("微信启动"));
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("授权取消");
            }
        });

        plug("PlugCookie", "cookie", "cerpreg-passport=abc; lenovoId=10001");
        assertEquals("cerpreg-passport=abc; lenovoId=10001", CookieUtil.getAPPCookie(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Starts RemoteActiviy as a plug-in does: FROMPLUG and extras in name/value pairs. */
    private RemoteActiviy plug(String action, String... extras) {
        Intent intent = new Intent(app, RemoteActiviy.class).putExtra("FROMPLUG", action);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        RemoteActiviy activity = Robolectric.buildActivity(RemoteActiviy.class, intent).create().get();
        assertTrue(action, activity.isFinishing());
        return activity;
    }

    private Intent startedBy(RemoteActiviy activity) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        return next;
    }
}
