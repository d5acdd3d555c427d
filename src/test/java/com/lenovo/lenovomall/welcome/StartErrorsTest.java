package com.lenovo.lenovomall.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.common.util.Util;
import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lenovomall.testutil.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;


/**
 * The start's error paths: no network, a server that cannot be reached, bad JSON and an empty
 * advert answer (start-errors/) all end in MainActivityShop.
 */
@RunWith(RobolectricTestRunner.class)
public class StartErrorsTest {

    static final String DIRECTORY = "{\"commonUrl\":{\"commonUrlDetail\":[{\"type\":\"guideurl\","
            + "\"url\":\"http://m.shop.example/cmsapi/guidepage/%s\"}]}}";

    @Rule
    public MallServerRule mall = new MallServerRule("start-errors");

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withoutNetworkAsksForWifiSettingsCancelGoesOn() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("设置网络", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertShop(Shop.awaitNextActivity());
    }

    @Test
    public void unreachableServerGoesOn() throws Exception {
        mall.server().stop();
        start();
        assertShop(Shop.awaitNextActivity());
    }

    @Test
    public void badJsonGoesOnAndKeepsTheFormerUrlDirectory() throws Exception {
        String former = String.format(DIRECTORY, "bad");
        PreferencesUtil.putString(app, "commonUrl", former);
        start();
        assertShop(Shop.awaitNextActivity()); // bad advert, then bad version answer
        assertNotNull(mall.server().findRequest("http://m.shop.example/cmsapi/guidepage/bad"));
        mall.awaitRequest("http://app.mallfiles.example/commonUrl.json");
        ShadowLooper.idleMainLooper();
        assertEquals("http://m.shop.example/cmsapi/guidepage/bad", Util.getUrlForType("guideurl"));
        assertEquals(former, PreferencesUtil.getString(app, "commonUrl"));
    }

    @Test
    public void emptyAdvertAnswerGoesToShopNotAdvert() throws Exception {
        PreferencesUtil.putString(app, "commonUrl", String.format(DIRECTORY, "empty"));
        start();
        assertShop(Shop.awaitNextActivity());
        assertNotNull(mall.server().findRequest("http://m.shop.example/cmsapi/guidepage/empty"));
    }

    private static void start() {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
    }

    private static void assertShop(Intent next) {
        assertEquals(MainActivityShop.class.getName(), next.getComponent().getClassName());
        assertEquals("lenovo", next.getStringExtra("iswifidisplay"));
    }
}
