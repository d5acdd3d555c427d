package com.lenovo.lenovomall.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.browser.ShopTabs;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.testutil.MallServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** J20: the cart tab loads the cart page with the saved passport cookie, and loads it again each time it is shown. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartTabTest {

    static final String CART = "http://basket.mall.example/getcart.jhtml?&backkey=1";

    @Rule
    public MallServerRule mall = new MallServerRule("tabs");

    @Test
    public void cartPageWithPassportReloadsWhenShownAgain() throws Exception {
        ShopTabs.urlDirectory();
        final MainActivityShop shop = ShopTabs.start();
        CookieUtil.saveAPPCookie(shop, "JSESSIONID=s1; cerpreg-passport=" + ShopTabs.PASSPORT); // a former login
        shop.findViewById(R.id.rl_shopcar_click).performClick();
        final WebView[] web = new WebView[1];
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                web[0] = (WebView) shop.findViewById(R.id.container).findViewById(R.id.id_common_webview);
                return web[0] != null && shadowOf(web[0]).getLastLoadedUrl() != null;
            }
        });
        assertEquals(CART, shadowOf(web[0]).getLastLoadedUrl());
        assertEquals("cerpreg-passport=" + ShopTabs.PASSPORT, CookieManager.getInstance().getCookie("http://mall.example/"));
        assertTrue(web[0].getSettings().getUserAgentString().endsWith("/lenovomallapp/newversion"));

        web[0].loadUrl("http://basket.mall.example/checkout.html"); // the user went on inside the tab
        shop.findViewById(R.id.rl_home_click).performClick();
        ShopTabs.idle();
        shop.findViewById(R.id.rl_shopcar_click).performClick();
        ShopTabs.idle();
        assertEquals(CART, shadowOf(web[0]).getLastLoadedUrl());
    }
}
