package com.lenovo.lenovomall.houdong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.javascript.JavaScriptInterface;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.common.view.NavBarView;
import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lenovomall.testutil.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** J19: the 活动 tab loads the link of the bottom bar's answer (tabs/.../appfoot.json); its page's HomeIntent switches the tab. */
@RunWith(RobolectricTestRunner.class)
public class HuodongTabTest {

    @Rule
    public MallServerRule mall = new MallServerRule("tabs");

    @Test
    public void tabLoadsBarLinkAndPageSwitchesTab() throws Exception {
        // a former start left the tab (its icons are not needed to show it): the new answer brings a new link
        PreferencesUtil.putString(RuntimeEnvironment.getApplication(), NavBarView.KEY_NAV_HUODONG,
                "{\"iswork\":true,\"link\":\"http://m.mall.example/android/old.html\",\"icon_n\":\"n\",\"icon_s\":\"s\"}");
        MainActivityShop shop = Shop.start();
        assertEquals(View.VISIBLE, shop.findViewById(R.id.ll_huodong).getVisibility());
        mall.awaitRequest("http://m.shop.example/android/data/1/appfoot.json");
        Shop.awaitAnswers();
        shop.findViewById(R.id.rl_huodong_click).performClick();
        WebView web = Shop.awaitTabPage(shop);
        assertEquals("http://m.mall.example/android/huodong.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith("/lenovomallapp/newversion"));

        ((JavaScriptInterface) shadowOf(web).getJavascriptInterface("HomeIntent")).goPersonal();
        ShadowLooper.idleMainLooper();
        assertEquals(NavBarView.NAVBAR_PERSONAL, ((NavBarView) shop.findViewById(R.id.navbar)).getCurrentSelection());
        View page = web;
        while (page.getParent() != shop.findViewById(R.id.container)) {
            page = (View) page.getParent();
        }
        assertEquals(View.GONE, page.getVisibility());
    }
}
