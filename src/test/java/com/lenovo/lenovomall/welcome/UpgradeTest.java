package com.lenovo.lenovomall.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.MainApplication;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lenovomall.testutil.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.concurrent.Callable;

/**
 * J03: getphoneversion.json (upgrade/forced, optional, silent) at the start: forced and optional
 * dialogs of SplashActivity, and MainActivityShop's silent Wi-Fi download or 4G prompt; each
 * download goes to /sdcard/lenovo/mall/lenovomall.apk and then to the system installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    static final String APK_URL = "http://app.mallfiles.example/release/mall/lenovomall.apk";

    @Rule
    public MallServerRule mall = new MallServerRule(null); // each test's folder: startSplash

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void forcedUpdateDownloadsWithProgressThenInstalls() throws Exception {
        SplashActivity splash = startSplash("forced");
        AlertDialog dialog = awaitAlert();
        assertEquals(app.getString(R.string.versionupdate), shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.updateRemark), shadowOf(dialog).getMessage().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertInstaller(Shop.awaitNextActivity());
        ProgressBar progress = (ProgressBar) splash.findViewById(R.id.pb_flash);
        assertEquals(20, progress.getMax()); // bytes of the served apk
        assertEquals(20, progress.getProgress());
        assertEquals(View.GONE, splash.findViewById(R.id.rl_flash).getVisibility());
    }

    @Test
    public void forcedUpdateCancelLeavesTheApp() throws Exception {
        startSplash("forced");
        AlertDialog dialog = awaitAlert();
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            fail("cancel of a forced update must leave the app");
        } catch (RuntimeException e) {
            Throwable cause = e;
            while (!(cause instanceof SecurityException) && cause.getCause() != null) {
                cause = cause.getCause();
            }
            assertEquals("exit 0", cause.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void optionalUpdateAsksAndCancelGoesOn() throws Exception {
        startSplash("optional");
        AlertDialog dialog = awaitAlert();
        assertEquals("修复了购物车问题", shadowOf(dialog).getMessage().toString());
        assertEquals(1, MainApplication.upt);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent next = Shop.awaitNextActivity();
        assertEquals(MainActivityShop.class.getName(), next.getComponent().getClassName());
        assertEquals("lenovo", next.getStringExtra("iswifidisplay"));
    }

    @Test
    public void versionWithATwoDigitPartIsNewer() throws Exception {
        startSplash("minor10"); // 5.10.0 against the installed 5.3.4
        assertEquals("修复了购物车问题", shadowOf(awaitAlert()).getMessage().toString());
    }

    @Test
    public void onWifiWithSettingOnShopDownloadsSilentlyThenOffersInstall() throws Exception {
        MainApplication.ISWIFI = true;
        startSplash("silent");
        Intent next = Shop.awaitNextActivity();
        assertEquals("wifi", next.getStringExtra("iswifidisplay"));
        assertEquals(APK_URL, next.getStringExtra("downloadpath"));
        assertEquals("5.4.0", next.getStringExtra("remotVersion"));
        assertEquals(0, MainApplication.upt);

        Shop.start(next);
        Dialog dialog = awaitUpdateDialog(); // no prompt before: it comes when the apk is there
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.wifi_updata_FrameLayout_downlaod_id).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.wifi_updata_lyout_updata_id).getVisibility());
        dialog.findViewById(R.id.wifi_download_sucss_ok_id).performClick();
        assertInstaller(Shop.awaitNextActivity());
    }

    @Test
    public void settingOffAsksFirstThenDownloadsWithNotificationAndOffersInstall() throws Exception {
        MainApplication.ISWIFI = true;
        app.getSharedPreferences("wifi", Context.MODE_PRIVATE).edit().putInt("key", 0).commit();
        startSplash("silent");
        Intent next = Shop.awaitNextActivity();
        assertEquals("4G", next.getStringExtra("iswifidisplay"));

        Shop.start(next);
        Dialog ask = awaitUpdateDialog();
        assertEquals(View.VISIBLE, ask.findViewById(R.id.wifi_updata_lyout_updata_id).getVisibility());
        ask.findViewById(R.id.wifi_updata_butoon_content_id).performClick();

        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest.isShowing() && latest.findViewById(R.id.wifi_updata_FrameLayout_downlaod_id)
                        .getVisibility() == View.VISIBLE;
            }
        });
        assertNotNull(shadowOf(nm).getNotification(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.wifi_download_sucss_ok_id).performClick();
        assertInstaller(Shop.awaitNextActivity());
    }

    private SplashActivity startSplash(String folder) throws Exception {
        mall.serve("upgrade/" + folder);
        return Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    private static AlertDialog awaitAlert() throws Exception {
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static Dialog awaitUpdateDialog() throws Exception {
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.wifi_updata_lyout_updata_id) != null;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The system installer is asked to install the downloaded apk. */
    private void assertInstaller(Intent install) throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), "lenovo/mall/lenovomall.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk).getPath(), install.getData().getPath());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("lenovomall 5.4.0"));
    }
}
