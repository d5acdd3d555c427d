package com.lenovo.lenovomall.home;

import static com.lenovo.lenovomall.home.HomeTab.*;
import static com.lenovo.lenovomall.testutil.Shop.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.manager.ExtraADManager;
import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lenovomall.welcome.SplashActivity;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * J07 celebrate ads: the start (SplashActivity) reads celebrate.json (test resources
 * home/app.mallfiles.example/1/); the home tab shows its pull-down banner and its floating ad.
 */
@RunWith(RobolectricTestRunner.class)
public class CelebrateAdTest {

    @Rule
    public MallServerRule mall = new MallServerRule("home");

    @Test
    public void bannerShowsAboveTheHomePageAndCollapsesAndTheFloatingAdFollowsTheHomeTab() throws Exception {
        Application app = prepare();
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        final Intent[] next = new Intent[1];
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (next[0] == null) {
                    next[0] = nextActivity();
                }
                return next[0] != null && ExtraADManager.getInstance().getPullAD() != null;
            }
        });
        MainActivityShop activity = start(next[0]).get();

        // the banner above the cells shows its picture and link, then folds away (its 5 s wait is
        // Robolectric's SystemClock.sleep, which only moves the clock on)
        final ImageView banner = (ImageView) activity.findViewById(R.id.id_advertiseimg);
        mall.awaitRequest("http://img.example/pull.jpg");
        banner.performClick();
        assertEquals("http://m.mall.example/pull.html", nextActivity().getStringExtra("detailUrl"));
        awaitVisibility(banner, View.GONE);
        // pull-to-refresh brings it back at full height, and it folds away again
        pullDown(activity.findViewById(R.id.home_swipe));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(150, banner.getLayoutParams().height);
        awaitVisibility(banner, View.GONE);

        // the floating ad is shown while the home tab is
        final WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return floating(windows) != null;
            }
        });
        mall.awaitRequest("http://img.example/float.png");
        floating(windows).performClick();
        assertEquals("http://m.mall.example/float.html", nextActivity().getStringExtra("detailUrl"));
        activity.changePage(1);
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return floating(windows) == null;
            }
        });
        activity.changePage(0);
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return floating(windows) != null;
            }
        });
    }

    private static ImageView floating(WindowManager windows) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        for (View v : views) {
            if (v instanceof ImageView) {
                return (ImageView) v;
            }
        }
        return null;
    }
}
