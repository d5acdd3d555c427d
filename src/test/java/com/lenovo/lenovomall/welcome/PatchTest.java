package com.lenovo.lenovomall.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Environment;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lenovomall.testutil.Shop;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * J04: patchversion.json (key appPatch of the URL directory) lists patches per app version; the one for
 * this version (5.3.4) is downloaded once to /sdcard/lenovo.apatch. (This folder has no version
 * answer: its 404 sends the start on to MainActivityShop.)
 */
@RunWith(RobolectricTestRunner.class)
public class PatchTest {

    static final String LIST = "http://m.shop.example/android/data/patchversion.json";
    static final String PATCH = "http://m.shop.example/android/data/patch/";

    @Rule
    public MallServerRule mall = new MallServerRule("patch");

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Shop.urlDirectory("appPatch", LIST); // its default is https://
    }

    @Test
    public void patchForThisVersionIsDownloadedOnce() throws Exception {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "5.3.4".equals(PreferencesUtil.getString(RuntimeEnvironment.getApplication(), "apkversion"));
            }
        });
        File patch = new File(Environment.getExternalStorageDirectory(), "lenovo.apatch");
        assertEquals("patch for 5.3.4", new String(Files.readAllBytes(patch.toPath()), "UTF-8"));
        assertNotNull(mall.server().findRequest(PATCH + "5.3.4.apatch"));
        assertNull(mall.server().findRequest(PATCH + "5.3.3.apatch"));
        assertEquals(MainActivityShop.class.getName(), Shop.awaitNextActivity().getComponent().getClassName());

        mall.server().clearRequests(); // the next start reads the list again and downloads nothing
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        assertEquals(MainActivityShop.class.getName(), Shop.awaitNextActivity().getComponent().getClassName());
        mall.awaitRequest(LIST);
        assertNull(mall.server().findRequest(PATCH + "5.3.4.apatch"));
    }

    @Test
    public void patchOfAnEarlierVersionDoesNotStopThisVersionsPatch() throws Exception {
        PreferencesUtil.putString(RuntimeEnvironment.getApplication(), "apkversion", "5.3.3");
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        mall.awaitRequest(PATCH + "5.3.4.apatch");
    }
}
