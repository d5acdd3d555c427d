package com.lenovo.lenovomall.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lenovomall.testutil.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** J20: the cart tab loads the cart page with the saved passport cookie, and loads it again each time it is shown. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartTabTest {

    static final String CART = "https://basket.mall.example/getcart.jhtml?&backkey=1";

    @Rule
    public MallServerRule mall = new MallServerRule("tabs");

    @Test
    public void cartPageWithPassportReloadsWhenShownAgain() throws Exception {
        MainActivityShop shop = Shop.start();
        CookieUtil.saveAPPCookie(shop, "JSESSIONID=s1; cerpreg-passport=" + Shop.PASSPORT); // a former login
        shop.findViewById(R.id.rl_shopcar_click).performClick();
        WebView web = Shop.awaitTabPage(shop);
        assertEquals(CART, shadowOf(web).getLastLoadedUrl());
        assertEquals("cerpreg-passport=" + Shop.PASSPORT, CookieManager.getInstance().getCookie("http://mall.example/"));
        assertTrue(web.getSettings().getUserAgentString().endsWith("/lenovomallapp/newversion"));

        web.loadUrl("http://basket.mall.example/checkout.html"); // the user went on inside the tab
        shop.findViewById(R.id.rl_home_click).performClick();
        ShadowLooper.idleMainLooper();
        shop.findViewById(R.id.rl_shopcar_click).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(CART, shadowOf(web).getLastLoadedUrl());
    }
}
