package com.lenovo.lenovomall.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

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

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * J01 start (with J02 URL directory and J05 guide page): SplashActivity, with data served from
 * test resources start/, asks the version service (same version: no update) and hands on to
 * MainActivityShop, or to AdvertActivity when the guide-page answer has flag true.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    static final String COMMON_URL = "http://app.mallfiles.example/commonUrl.json";
    static final String VERSION = "http://app.mallfiles.example/release/mall/getphoneversion.json";

    @Rule
    public MallServerRule mall = new MallServerRule("start");

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartWithDeepLinkGoesToMainActivityShop() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("lenovomall://open?d=http://m.mall.example/android/product/1001.html"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();

        Intent next = Shop.awaitNextActivity();
        assertEquals(MainActivityShop.class.getName(), next.getComponent().getClassName());
        assertEquals("http://m.mall.example/android/product/1001.html", next.getStringExtra("detailUrl"));
        assertEquals("lenovo", next.getStringExtra("iswifidisplay"));
        assertNotNull(mall.server().findRequest(VERSION));
        assertTrue(splash.isFinishing());

        // J02: the URL directory is kept for the next start
        mall.awaitRequest(COMMON_URL);
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "http://m.shop.example/cmsapi/guidepage/getUrl".equals(Util.getUrlForType("guideurl"));
            }
        });
        assertNotNull(PreferencesUtil.getString(app, "commonUrl"));
    }

    @Test
    public void guidePageFlagGoesToAdvertActivity() throws Exception {
        // a former start saved the URL directory: its guideurl points at the stand-in
        File directory = new File(mall.server().getDataDir(), "app.mallfiles.example/commonUrl.json");
        PreferencesUtil.putString(app, "commonUrl", new String(Files.readAllBytes(directory.toPath()), "UTF-8"));
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();

        Intent next = Shop.awaitNextActivity();
        assertEquals(AdvertActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://images.example/guide/start.jpg", next.getStringExtra("adverturl"));
        assertEquals("http://m.mall.example/android/activity.html", next.getStringExtra("linkurl"));
        assertNotNull(mall.server().findRequest("http://m.shop.example/cmsapi/guidepage/getUrl"));
    }

    @Test
    public void storedUrlDirectoryAnswersItsKeysOnTheNextStart() throws Exception {
        // J02: a former start stored the directory; keys it lacks keep the code's defaults
        PreferencesUtil.putString(app, "commonUrl", "{\"commonUrl\":{\"commonUrlDetail\":["
                + "{\"type\":\"appPlugin\",\"url\":\"http://m.shop.example/v2/appplugin.json\"},"
                + "{\"type\":\"celebrationUrl\",\"url\":\"http://m.shop.example/v2/celebrate.json\"},"
                + "{\"type\":\"appPatch\",\"url\":\"http://m.shop.example/v2/patchversion.json\"}]}}");
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        assertEquals(MainActivityShop.class.getName(), Shop.awaitNextActivity().getComponent().getClassName());
        mall.awaitRequest("http://m.shop.example/v2/appplugin.json");
        mall.awaitRequest("http://m.shop.example/v2/celebrate.json");
        mall.awaitRequest("http://m.shop.example/v2/patchversion.json");
        assertNull(mall.server().findRequest("http://m.shop.example/android/data/appplugin.json"));
        assertNull(mall.server().findRequest("http://m.shop.example/android/data/patchversion.json"));
        assertNotNull(mall.server().findRequest("m.shop.example:443")); // guideurl: the https default
    }
}
