package com.lenovo.lenovomall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lenovo.lenovomall.testutil.Shop;
import com.lenovo.lenovomall.welcome.SplashActivity;
import com.lenovo.stub.mall.MallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README): runs the launcher activity welcome.SplashActivity under Robolectric with the
 * mall-server stand-in answering from the data folder -Dmall.data, follows each activity the app
 * starts and prints each screen: activity class, visible texts, WebView URLs, an open dialog.
 * Not a test of its own (surefire's default patterns do not pick it up); run it with
 * mvn -B test -Dtest=StartApp -Dmall.data=FOLDER
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        File data = new File(System.getProperty("mall.data", "src/test/resources/start"));
        MallServer server = new MallServer(data);
        server.start();
        // https:// defaults go to the stand-in too, which refuses them (no request leaves the JVM)
        System.setProperty("https.proxyHost", System.getProperty("http.proxyHost"));
        System.setProperty("https.proxyPort", System.getProperty("http.proxyPort"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Shop.bindFloatViewService(); // Android creates the bound service the home tab needs; Robolectric does not
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClassName(app, SplashActivity.class.getName());
            System.out.println("== mall data: " + data.getAbsolutePath());
            for (int n = 1; n <= 8 && intent != null; n++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                intent = runUntilNextScreen(app, n == 1 ? 15000 : Long.getLong("mall.wait", 6000));
                print(n, activity);
            }
            System.out.println("== requests to the mall stand-in:");
            for (MallServer.Request request : server.getRequests()) {
                System.out.println("   " + request);
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper until the app starts another activity of its own, or for at most ms. */
    private static Intent runUntilNextScreen(Application app, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                return next;
            }
            if (next != null) {
                System.out.println("   (outside the app: " + next + ")");
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void print(int n, Activity activity) {
        System.out.println("== screen " + n + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finished)" : ""));
        List<String> texts = new ArrayList<String>();
        List<String> urls = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts, urls);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            texts.add("[dialog]");
            collect(dialog.getWindow().getDecorView(), texts, urls);
        }
        System.out.println("   texts: " + texts);
        for (String url : urls) {
            System.out.println("   webview: " + url);
        }
    }

    private static void collect(View view, List<String> texts, List<String> urls) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            urls.add(String.valueOf(shadowOf((WebView) view).getLastLoadedUrl()));
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, urls);
            }
        }
    }
}
