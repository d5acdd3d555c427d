package com.lenovo.lenovomall.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lenovomall.testutil.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** J05: the splash advert (AdvertActivity, as SplashActivity starts it) and its three ways on. */
@RunWith(RobolectricTestRunner.class)
public class AdvertActivityTest {

    static final String LINK = "http://m.mall.example/android/activity.html";

    @Rule
    public MallServerRule mall = new MallServerRule("advert");

    @Test
    public void showsImageAndGoesOnToShopAfterItsTimeTapWithoutLinkDoesNothing() throws Exception {
        final AdvertActivity advert = start(null);
        final ImageView image = (ImageView) advert.findViewById(R.id.advert_img_iv);
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return image.getDrawable() != null;
            }
        });
        image.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(advert).getNextStartedActivity());

        Intent shop = Shop.awaitNextActivity(); // 3 s
        assertEquals(MainActivityShop.class.getName(), shop.getComponent().getClassName());
        assertEquals("4G", shop.getStringExtra("iswifidisplay"));
        assertEquals("http://app.mallfiles.example/release/mall/lenovomall.apk", shop.getStringExtra("downloadpath"));
        assertEquals("5.4.0", shop.getStringExtra("remotVersion"));
        assertEquals("http://m.mall.example/android/product/1001.html", shop.getStringExtra("detailUrl"));
        assertTrue(advert.isFinishing());
    }

    @Test
    public void skipGoesOnToShopAtOnce() {
        AdvertActivity advert = start(LINK);
        advert.findViewById(R.id.advert_jumptohome).performClick();
        Intent shop = shadowOf(advert).getNextStartedActivity();
        assertEquals(MainActivityShop.class.getName(), shop.getComponent().getClassName());
        assertEquals("4G", shop.getStringExtra("iswifidisplay"));
        assertTrue(advert.isFinishing());
    }

    @Test
    public void tapOpensLinkThenShopOnReturn() {
        AdvertActivity advert = start(LINK);
        advert.findViewById(R.id.advert_img_iv).performClick();
        Intent page = shadowOf(advert).getNextStartedActivity();
        assertEquals(CommonWebClientActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(LINK, page.getStringExtra("detailUrl"));

        shadowOf(advert).receiveResult(page, Activity.RESULT_CANCELED, null);
        Intent shop = shadowOf(advert).getNextStartedActivity();
        assertNotNull(shop);
        assertEquals(MainActivityShop.class.getName(), shop.getComponent().getClassName());
        assertTrue(advert.isFinishing());
    }

    /** The intent SplashActivity.redirect gives AdvertActivity (here after a 4G update check). */
    private static AdvertActivity start(String link) {
        Intent intent = new Intent()
                .putExtra("detailUrl", "http://m.mall.example/android/product/1001.html")
                .putExtra("downloadpath", "http://app.mallfiles.example/release/mall/lenovomall.apk")
                .putExtra("remotVersion", "5.4.0")
                .putExtra("iswifidisplay", "4G")
                .putExtra("adverturl", "http://images.example/guide/start.png")
                .putExtra("linkurl", link);
        return Robolectric.buildActivity(AdvertActivity.class, intent).setup().get();
    }
}
