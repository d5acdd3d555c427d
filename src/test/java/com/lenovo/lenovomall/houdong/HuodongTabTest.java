package com.lenovo.lenovomall.houdong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.browser.ShopTabs;
import com.lenovo.lenovomall.common.javascript.JavaScriptInterface;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.common.view.NavBarView;
import com.lenovo.lenovomall.testutil.MallServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** J19: the 活动 tab loads the link of the bottom bar's answer (tabs/.../appfoot.json); its page's HomeIntent switches the tab. */
@RunWith(RobolectricTestRunner.class)
public class HuodongTabTest {

    @Rule
    public MallServerRule mall = new MallServerRule("tabs");

    @Test
    public void tabLoadsBarLinkAndPageSwitchesTab() throws Exception {
        ShopTabs.urlDirectory();
        // a former start left the tab (its icons are not needed to show it): the new answer brings a new link
        PreferencesUtil.putString(RuntimeEnvironment.getApplication(), NavBarView.KEY_NAV_HUODONG,
                "{\"iswork\":true,\"link\":\"http://m.mall.example/android/old.html\",\"icon_n\":\"n\",\"icon_s\":\"s\"}");
        final MainActivityShop shop = ShopTabs.start();
        assertEquals(View.VISIBLE, shop.findViewById(R.id.ll_huodong).getVisibility());
        mall.awaitRequest("http://m.shop.example/android/data/1/appfoot.json");
        ShopTabs.idle();
        shop.findViewById(R.id.rl_huodong_click).performClick();
        final WebView[] web = new WebView[1];
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                web[0] = (WebView) shop.findViewById(R.id.container).findViewById(R.id.id_common_webview);
                return web[0] != null && shadowOf(web[0]).getLastLoadedUrl() != null;
            }
        });
        assertEquals("http://m.mall.example/android/huodong.html", shadowOf(web[0]).getLastLoadedUrl());
        assertTrue(web[0].getSettings().getUserAgentString().endsWith("/lenovomallapp/newversion"));

        ((JavaScriptInterface) shadowOf(web[0]).getJavascriptInterface("HomeIntent")).goPersonal();
        ShopTabs.idle();
        assertEquals(NavBarView.NAVBAR_PERSONAL, ((NavBarView) shop.findViewById(R.id.navbar)).getCurrentSelection());
        View page = web[0];
        while (page.getParent() != shop.findViewById(R.id.container)) {
            page = (View) page.getParent();
        }
        assertEquals(View.GONE, page.getVisibility());
    }
}
