package com.lenovo.lenovomall.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.view.NavBarView;
import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lenovomall.testutil.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** J16: the shell's five tabs, the tab extra, and leaving with back twice. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Rule
    public MallServerRule mall = new MallServerRule("shell");

    @Test
    public void tabsSwitchByHideAndShow() {
        MainActivityShop shop = Shop.start(new Intent()).get();
        ViewGroup container = (ViewGroup) shop.findViewById(R.id.container);
        ShadowLooper.idleMainLooper();
        View home = visibleChild(container);

        shop.findViewById(R.id.rl_classify_click).performClick();
        ShadowLooper.idleMainLooper();
        View classify = visibleChild(container);
        assertEquals(View.GONE, home.getVisibility());
        assertEquals(2, container.getChildCount());

        shop.findViewById(R.id.rl_home_click).performClick();
        ShadowLooper.idleMainLooper();
        assertSame(home, visibleChild(container)); // shown again, not made anew
        assertEquals(View.GONE, classify.getVisibility());

        shop.findViewById(R.id.rl_shopcar_click).performClick();
        shop.findViewById(R.id.rl_personal_click).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(4, container.getChildCount());
        assertEquals(NavBarView.NAVBAR_PERSONAL, ((NavBarView) shop.findViewById(R.id.navbar)).getCurrentSelection());
    }

    @Test
    public void tabExtraSelectsTab() {
        ActivityController<MainActivityShop> controller = Shop.start(new Intent());
        NavBarView nav = (NavBarView) controller.get().findViewById(R.id.navbar);
        String[] tabs = {"personallogin", "goclassify", "gocelebration", "goshopcar", "anything"};
        int[] selected = {4, 1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            controller.newIntent(new Intent().putExtra("tab", tabs[i]));
            ShadowLooper.idleMainLooper();
            assertEquals(tabs[i], selected[i], nav.getCurrentSelection());
        }
        assertEquals(1, visibleCount((ViewGroup) controller.get().findViewById(R.id.container)));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        MainActivityShop shop = Shop.start(new Intent()).get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shop.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        Shadows.shadowOf(shop).getNextStartedActivity(); // what the start opened

        shop.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        Intent home = Shadows.shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static View visibleChild(ViewGroup container) {
        assertEquals(1, visibleCount(container));
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                return container.getChildAt(i);
            }
        }
        return null;
    }

    private static int visibleCount(ViewGroup container) {
        int n = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            n += container.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }
}
