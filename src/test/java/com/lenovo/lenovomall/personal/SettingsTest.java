package com.lenovo.lenovomall.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.MainApplication;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.home.activity.SearchActivity;
import com.lenovo.lenovomall.personal.activity.AboutActivity;
import com.lenovo.lenovomall.personal.activity.MySettingActivty;
import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lenovomall.testutil.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** J22: settings (from the personal centre: links, the Wi-Fi update checkbox, logout) and about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public MallServerRule mall = new MallServerRule("tabs");

    /** A finger's tap on a row of the list. */
    private static void tap(ListView list, View row) {
        float x = row.getLeft() + row.getWidth() / 4f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void settingsLinksWifiCheckboxLogoutAndAbout() throws Exception {
        MainApplication.upt = 0; // as a start whose version answer asked for no update dialog leaves it
        CookieUtil.saveAPPCookie(RuntimeEnvironment.getApplication(), "cerpreg-passport=" + Shop.PASSPORT);
        CookieManager.getInstance().setCookie("http://m.mall.example/", "cerpreg-passport=" + Shop.PASSPORT);
        MainActivityShop shop = PersonalTabTest.open(mall);
        PersonalTabTest.awaitCounters(shop);
        shop.findViewById(R.id.my_setting_setting_icon_id).performClick();
        Intent open = Shop.awaitNextActivity();
        assertEquals(MySettingActivty.class.getName(), open.getComponent().getClassName());

        MySettingActivty settings = Robolectric.buildActivity(MySettingActivty.class, open).setup().get();
        ListView list = (ListView) settings.findViewById(R.id.my_setting_listview_id);
        assertEquals(Arrays.asList("账户安全", "关于", "wifi下自动更新"), Shop.texts(list));
        CheckBox wifi = (CheckBox) list.getChildAt(2).findViewById(R.id.wifi_checkbox);
        assertEquals(View.VISIBLE, wifi.getVisibility());
        assertTrue(wifi.isChecked()); // nothing stored yet: on
        wifi.performClick();
        assertEquals(0, settings.getSharedPreferences("wifi", 0).getInt("key", -1)); // where the start's upgrade check reads it

        tap(list, list.getChildAt(2)); // the Wi-Fi row is no link: nothing opens
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(list, list.getChildAt(0));
        assertEquals("http://m.mall.example/android/my/accountsafe.html", Shop.awaitNextActivity().getStringExtra("detailUrl"));
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent about = Shop.awaitNextActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        settings.findViewById(R.id.out_login).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定退出吗？", ((TextView) confirm.findViewById(R.id.tvMessage)).getText().toString());
        confirm.findViewById(R.id.btnDetermin).performClick();
        assertEquals("", CookieUtil.getAPPCookie(settings));
        assertNull(CookieManager.getInstance().getCookie("http://m.mall.example/"));
        assertFalse(PreferencesUtil.lookLoginState(settings));
        assertTrue(settings.isFinishing());
        shop.findViewById(R.id.rl_home_click).performClick(); // back in the shop, the personal centre shown again
        shop.findViewById(R.id.rl_personal_click).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("登录", ((TextView) shop.findViewById(R.id.login_name)).getText().toString());

        AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("V5.3.4", ((TextView) page.findViewById(R.id.tv_v_version)).getText().toString());
        page.findViewById(R.id.rl_privacy).performClick();
        assertEquals("http://m.mall.example/android/my/privacy.html?v=2", Shop.awaitNextActivity().getStringExtra("detailUrl"));
        page.findViewById(R.id.sech_id).performClick();
        assertEquals(SearchActivity.class.getName(), Shop.awaitNextActivity().getComponent().getClassName());
        page.findViewById(R.id.my_id).performClick();
        Intent mine = Shop.awaitNextActivity();
        assertEquals(MainActivityShop.class.getName(), mine.getComponent().getClassName());
        assertEquals("personallogin", mine.getStringExtra("tab"));
    }
}
