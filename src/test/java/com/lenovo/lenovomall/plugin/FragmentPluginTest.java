package com.lenovo.lenovomall.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.plugin.PluginManager;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.common.view.NavBarView;
import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lenovomall.testutil.Shop;
import com.lenovo.lenovomall.welcome.SplashActivity;
import com.lenovo.plugin.ILSPlugin;
import com.lenovo.plugin.LSClassLoader;
import com.lenovo.plugin.LSPluginConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * J06 fragment plug-in: SplashActivity reads appplugin.json, has DownloadManager fetch the jar to
 * /sdcard/Plugin/<id>.jar and keeps the plug-in record when the download completes; on the next
 * start MainActivityShop.checkPlugin gets a LSClassLoader over that jar, loads the Home fragment
 * class named in the record, calls setHost and shows it as the Home tab. A DexClassLoader defines
 * no class from a jar on the JVM: the Home class is found by its parent-first lookup (test
 * classpath); the Classify class, which only the dex would hold, is not, and the host keeps its tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentPluginTest {

    static final String LIST = "http://m.shop.example/android/data/appplugin.json";
    static final String JAR = "http://m.shop.example/android/plugin/lshome.jar";

    @Rule
    public MallServerRule mall = new MallServerRule("plugin");

    private Application app;

    /** The plug-in's Home fragment (the class appplugin.json names). */
    public static class HomePlugin extends Fragment implements ILSPlugin {
        static HomePlugin shown;
        String host;

        @Override
        public void setHost(String host) {
            this.host = host;
            shown = this;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setText("plug-in home " + host);
            return text;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // a device's sdcard: mounted (the plug-in folder /sdcard/Plugin: testutil.LegacyStorageRequest)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomePlugin.shown = null;
        Shop.urlDirectory("appPlugin", LIST); // its default is https://
    }

    @Test
    public void downloadedPluginReplacesHomeTabOnNextStart() throws Exception {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        mall.awaitRequest(LIST);
        final ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return downloads.getRequestCount() == 1;
            }
        });
        DownloadManager.Request request = downloads.getRequest(0); // the first id Robolectric gives
        assertEquals(JAR, shadowOf(request).getUri().toString());
        File jar = LSPluginConfig.PluginDownloadFile("lshome");
        assertEquals(jar.getAbsolutePath(), shadowOf(request).getDestination().getPath());
        assertNull(PreferencesUtil.getString(app, PluginManager.pluginKey));

        // the system's DownloadManager fetches the jar and says so
        InputStream in = new URL(JAR).openStream();
        Files.copy(in, jar.toPath());
        in.close();
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        File served = new File(mall.server().getDataDir(), "m.shop.example/android/plugin/lshome.jar");
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(jar.toPath()));
        assertTrue(PreferencesUtil.getString(app, PluginManager.pluginKey).contains("\"id\":\"lshome\""));

        // next start
        MainActivityShop main = Shop.start();
        assertNotNull(LSClassLoader.getClassLoader("lshome"));
        assertSame(LSClassLoader.getClassLoader("lshome"), main.getClassLoader());
        assertNotNull(HomePlugin.shown);
        assertEquals("http://m.shop.example/", HomePlugin.shown.host);
        assertTrue(HomePlugin.shown.isAdded());
        ViewGroup container = (ViewGroup) main.findViewById(R.id.container);
        assertEquals("plug-in home http://m.shop.example/", ((TextView) container.getChildAt(0)).getText().toString());
        assertNull(main.findViewById(R.id.nav_listview));

        // the Classify class is not in the test classpath (only in a dex): the host's own tab stays
        ((NavBarView) main.findViewById(R.id.navbar)).setSelection(NavBarView.NAVBAR_CLASSIFY);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.findViewById(R.id.nav_listview));
    }

    @Test
    public void recordFollowsTheListAndTheJar() throws Exception {
        // the jar is there from a former start: the record is kept at once, nothing downloaded
        File jar = LSPluginConfig.PluginDownloadFile("lshome");
        Files.write(jar.toPath(), new byte[] {1});
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        awaitRecord(true);
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertEquals("com.lenovo.lshome.ClassifyPlugin",
                PluginManager.getInstance().getClassifyFragmentBean(app).getName());

        // the list (appPlugin in the URL directory) is gone: the record is dropped
        Shop.urlDirectory("appPlugin", "http://m.shop.example/android/data/gone.json");
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        awaitRecord(false);

        // a record whose jar is missing gives no plug-in
        PreferencesUtil.putString(app, PluginManager.pluginKey,
                new String(Files.readAllBytes(new File(mall.server().getDataDir(),
                        "m.shop.example/android/data/appplugin.json").toPath()), "UTF-8"));
        jar.delete();
        Shop.reset(); // a new process: PluginManager reads the record anew
        assertNull(PluginManager.getInstance().getHomeFragmentBean(app));
    }

    private void awaitRecord(final boolean kept) throws Exception {
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (PreferencesUtil.getString(app, PluginManager.pluginKey) != null) == kept;
            }
        });
    }
}
