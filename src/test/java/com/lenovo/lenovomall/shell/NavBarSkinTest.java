package com.lenovo.lenovomall.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.common.view.NavBarView;
import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lenovomall.testutil.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.Callable;

/** J08: appfoot.json skins the bottom bar and shows or hides the 活动 tab with its link. */
@RunWith(RobolectricTestRunner.class)
public class NavBarSkinTest {

    static final String FOOT = "http://m.shop.example/android/data/1/appfoot-";

    @Rule
    public MallServerRule mall = new MallServerRule("shell");

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void skinSetsBackgroundIconsAndActivityTab() throws Exception {
        Shop.urlDirectory("appFootUrl", FOOT + "skin.json");
        MainActivityShop shop = Shop.start(new Intent()).get();
        assertEquals(10, downloadIcons()); // 8 tab icons and the 活动 pair, as DownloadManager would

        assertEquals(Color.parseColor("#2080c0"),
                ((ColorDrawable) shop.findViewById(R.id.navbar_background).getBackground()).getColor());
        assertEquals(6, ((BitmapDrawable) ((ImageView) shop.findViewById(R.id.iv_home)).getDrawable()).getBitmap().getWidth());
        assertEquals("主页", ((TextView) shop.findViewById(R.id.tv_home)).getText().toString());
        assertEquals(Color.parseColor("#e4393c"), ((TextView) shop.findViewById(R.id.tv_home)).getCurrentTextColor());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.ll_huodong).getVisibility());
        assertEquals("双11", ((TextView) shop.findViewById(R.id.tv_huodong)).getText().toString());
        assertNotNull(PreferencesUtil.getString(app, NavBarView.KEY_NAV_RESPONSE));
        assertNotNull(PreferencesUtil.getString(app, NavBarView.KEY_NAV_HUODONG));
        // the tab's link in the 活动 tab: houdong.HuodongTabTest
    }

    @Test
    public void switchedOffSkinHidesActivityTabAndRestoresDefaults() throws Exception {
        Shop.urlDirectory("appFootUrl", FOOT + "skin.json");
        Shop.start(new Intent());
        downloadIcons();
        assertNotNull(PreferencesUtil.getString(app, NavBarView.KEY_NAV_HUODONG));

        Shop.urlDirectory("appFootUrl", FOOT + "off.json");
        final MainActivityShop shop = Shop.start(new Intent()).get();
        awaitActivityTab(shop, View.GONE);
        assertEquals("首页", ((TextView) shop.findViewById(R.id.tv_home)).getText().toString());
        assertNull(PreferencesUtil.getString(app, NavBarView.KEY_NAV_RESPONSE));
        assertNull(PreferencesUtil.getString(app, NavBarView.KEY_NAV_HUODONG));
    }

    @Test
    public void nextStartKeepsSkinOnBadAnswerAndDropsItWhenAnswerIsMissing() throws Exception {
        Shop.urlDirectory("appFootUrl", FOOT + "skin.json");
        Shop.start(new Intent());
        downloadIcons();

        Shop.urlDirectory("appFootUrl", FOOT + "bad.json");
        MainActivityShop next = Shop.start(new Intent()).get();
        mall.awaitRequest(FOOT + "bad.json");
        Shop.awaitAnswers();
        // the stored skin and 活动 tab of the former start
        assertEquals(View.VISIBLE, next.findViewById(R.id.ll_huodong).getVisibility());
        assertEquals("主页", ((TextView) next.findViewById(R.id.tv_home)).getText().toString());
        assertEquals(6, ((BitmapDrawable) ((ImageView) next.findViewById(R.id.iv_home)).getDrawable()).getBitmap().getWidth());

        Shop.urlDirectory("appFootUrl", FOOT + "missing.json"); // 404
        awaitActivityTab(Shop.start(new Intent()).get(), View.GONE);
        assertNull(PreferencesUtil.getString(app, NavBarView.KEY_NAV_HUODONG));
    }

    @Test
    public void skinWithoutOneOfTheTabsKeepsTheDefaultBar() throws Exception {
        Shop.urlDirectory("appFootUrl", FOOT + "notab.json"); // no personal tab
        MainActivityShop shop = Shop.start(new Intent()).get();
        mall.awaitRequest(FOOT + "notab.json");
        Shop.awaitAnswers();
        assertEquals("首页", ((TextView) shop.findViewById(R.id.tv_home)).getText().toString());
        assertNull(PreferencesUtil.getString(app, NavBarView.KEY_NAV_RESPONSE));
    }

    private static void awaitActivityTab(final MainActivityShop shop, final int visibility) throws Exception {
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shop.findViewById(R.id.ll_huodong).getVisibility() == visibility;
            }
        });
    }

    /**
     * Plays the system's DownloadManager: waits for the bar's 10 icon requests, fetches each from
     * the mall stand-in to its destination and broadcasts its completion. Returns the count.
     */
    private int downloadIcons() throws Exception {
        final DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        final ShadowDownloadManager shadow = shadowOf(dm);
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadow.getRequestCount() >= 10;
            }
        });
        int done = 0;
        for (long id = 0; done < shadow.getRequestCount(); id++) {
            DownloadManager.Request request = shadow.getRequest(id);
            if (request == null) {
                continue;
            }
            InputStream in = new URL(shadowOf(request).getUri().toString()).openStream();
            OutputStream out = new FileOutputStream(new File(shadowOf(request).getDestination().getPath()));
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            done++;
        }
        ShadowLooper.idleMainLooper();
        return done;
    }
}
