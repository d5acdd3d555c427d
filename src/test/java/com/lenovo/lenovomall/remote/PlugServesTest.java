package com.lenovo.lenovomall.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.lenovo.lenovomall.MainApplication;
import com.lenovo.lenovomall.remote.serves.PlugServes;
import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lenovomall.testutil.Shop;
import com.lenovo.stub.mall.MallServer;
import com.morgoo.droidplugin.pm.PluginManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

/**
 * J11 APK plug-in manager and J12 its telemetry: MainApplication starts PlugServes, which reads
 * commonPlugin.json (test resources bg/plug: plug-in com.lenovo.c2c 1.2 with its APK, and a second
 * plug-in whose APK the server lacks), downloads, installs into the DroidPlugin stand-in, records
 * package and version, and POSTs pluginMonitor's record after each download.
 */
@RunWith(RobolectricTestRunner.class)
public class PlugServesTest {

    static final String LIST = "http://plugins.example/release/plugin/commonPlugin.json";
    static final String APK = "http://plugins.example/release/plugin/c2c.apk";
    static final String MISSING_APK = "http://plugins.example/release/plugin/share.apk";
    static final String RECORD = "http://plugin.shop.example/web/plugin/record/";

    @Rule
    public MallServerRule mall = new MallServerRule("bg/plug");

    private Application app;
    private SharedPreferences plug;
    private PlugServes service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        plug = app.getSharedPreferences("plug", 0);
        Shop.urlDirectory("c2cPlug", LIST); // its default is https://
    }

    @Test
    public void startInstallsPlugInAndReportsIt() throws Exception {
        start();
        awaitCount(RECORD, 2); // one report per download
        assertEquals("1.2", PluginManager.getInstance().getPackageInfo("com.lenovo.c2c", 0).versionName);
        assertEquals("com.lenovo.c2c", plug.getString("com.lenovo.c2c", null));
        assertEquals("1.2", plug.getString("com.lenovo.c2cverb", null));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "lenovoPlug/c2c.apk").length(),
                app.getSharedPreferences("lenth", 0).getLong("c2c.apk", 0));
        assertFalse(MainApplication.isInstalling);

        MallServer.Request record = mall.server().findRequest(RECORD);
        assertEquals("POST", record.method);
        String body = record.bodyText();
        assertTrue(body, body.startsWith("pluginMonitor="));
        JSONObject info = new JSONObject(URLDecoder.decode(body.substring("pluginMonitor=".length()), "UTF-8"));
        assertEquals("com.lenovo.c2c", info.getString("packageName"));
        assertEquals("1.2", info.getString("version"));
        assertEquals("星辰合伙人", info.getString("pluginName"));
        assertEquals("SUCCESS", info.getString("downloadStatus"));
        assertEquals("SUCCESS", info.getString("installStatus"));
        for (String key : new String[] {"startTime", "endTime", "installStartTime", "installEndTime",
                "networkType", "phoneType", "operationSys", "cpuType"}) {
            assertTrue(key, info.getString(key).length() > 0);
        }
    }

    @Test
    public void newerVersionIsInstalledOverTheOldOneSameVersionIsNot() throws Exception {
        File old = new File(app.getCacheDir(), "c2c-1.1.apk");
        Files.copy(getClass().getClassLoader().getResourceAsStream("bg/c2c-1.1.apk"), old.toPath());
        assertEquals(1, PluginManager.getInstance().installPackage(old.getPath(), 0));
        plug.edit().putString("com.lenovo.c2cverb", "1.1").commit();

        start();
        awaitCount(RECORD, 2);
        assertEquals("1.2", PluginManager.getInstance().getPackageInfo("com.lenovo.c2c", 0).versionName);
        assertEquals("1.2", plug.getString("com.lenovo.c2cverb", null));

        // the network goes and comes back: the list is read again; 1.2 is not fetched again
        mall.server().clearRequests();
        service.updateNetState(false);
        service.updateNetState(true);
        awaitCount(RECORD, 1); // the report of the other plug-in's download, which comes after c2c's
        assertEquals(1, mall.count(LIST));
        assertEquals(0, mall.count(APK));
    }

    @Test
    public void brokenDownloadsAreRetriedAtMostThreeTimes() throws Exception {
        // c2c.apk is left over with a length other than the recorded one, and what is written to it is
        // lost (it is /dev/null), so every download of it comes out short
        File dir = new File(Environment.getExternalStorageDirectory(), "lenovoPlug");
        assertTrue(dir.mkdirs());
        Files.createSymbolicLink(new File(dir, "c2c.apk").toPath(), Paths.get("/dev/null"));
        app.getSharedPreferences("lenth", 0).edit().putLong("c2c.apk", 537).commit();

        start();
        awaitCount(RECORD, 2);
        assertEquals(4, mall.count(APK)); // the first try and three more
        assertEquals(1, mall.count(MISSING_APK)); // 404: HttpURLConnection throws, which is not retried
        assertNull(PluginManager.getInstance().getPackageInfo("com.lenovo.c2c", 0));
        assertNull(plug.getString("com.lenovo.c2cverb", null));
    }

    @Test
    public void listThatFailsIsAskedForAtMostThreeTimesMore() throws Exception {
        mall.serve("bg/analytics"); // no plug-in list: 404
        start();
        awaitCount(LIST, 4);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(4, mall.count(LIST));
    }

    /** Starts PlugServes as the system does with the intent MainApplication.onCreate gave. */
    private void start() {
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(PlugServes.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(PlugServes.class, started).create().startCommand(0, 1).get();
    }

    private void awaitCount(final String url, final int n) throws Exception {
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mall.count(url) >= n;
            }
        });
    }
}
