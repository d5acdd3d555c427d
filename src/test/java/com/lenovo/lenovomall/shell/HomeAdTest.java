package com.lenovo.lenovomall.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.home.dialog.CustomDialogBuilder;
import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lenovomall.testutil.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

/** J09: the daily pop-up ad of avd_home_android.json (key adHomeUrlAndroid) over the shell. */
@RunWith(RobolectricTestRunner.class)
public class HomeAdTest {

    static final String AD = "http://m.shop.example/android/data/avd-";
    static final String DETAIL = "http://m.mall.example/android/ad/618.html";

    @Rule
    public MallServerRule mall = new MallServerRule("shell");

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void popupInItsWindowOnceADayTapOpensLoginRedirectWhenLoggedOut() throws Exception {
        Shop.urlDirectory("adHomeUrlAndroid", AD + "full.json");
        Shop.start(new Intent());
        Dialog dialog = awaitPopup();
        View image = dialog.findViewById(R.id.home_big_img_full); // currentStatus 1: full size
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.full_container).getVisibility());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), PreferencesUtil.getString(app, "advertday"));

        tapWhenPlayed(image);
        Intent page = Shop.awaitNextActivity();
        assertEquals(CommonWebClientActivity.class.getName(), page.getComponent().getClassName());
        String url = "https://m.shop.example/android/redirectmy.html?target=" + DETAIL + "?fromHome=1";
        assertEquals(url, page.getStringExtra("detailUrl"));
        assertEquals("latag_android_popupads_" + url, page.getStringExtra("collectData"));
        assertFalse(dialog.isShowing());

        mall.server().clearRequests(); // the same day: no second pop-up
        Shop.start(new Intent());
        mall.awaitRequest("http://m.mall.example/android/data/1/appcontentnew.json");
        assertNull(mall.server().findRequest(AD + "full.json"));
    }

    @Test
    public void halfSizePopupTapOpensDetailWhenLoggedInCloseDismisses() throws Exception {
        PreferencesUtil.saveLoginState(app, 1);
        Shop.urlDirectory("adHomeUrlAndroid", AD + "half.json");
        Shop.start(new Intent());
        Dialog dialog = awaitPopup();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.half_container).getVisibility());
        tapWhenPlayed(dialog.findViewById(R.id.home_big_img_half));
        assertEquals(DETAIL + "?fromHome=1", Shop.awaitNextActivity().getStringExtra("detailUrl"));

        PreferencesUtil.putString(app, "advertday", null); // another day
        Shop.start(new Intent());
        Dialog next = awaitPopup();
        next.findViewById(R.id.home_close_advertise).performClick();
        assertFalse(next.isShowing());
    }

    @Test
    public void noPopupOutsideItsWindowOrOnBadAnswer() throws Exception {
        Shop.urlDirectory("adHomeUrlAndroid", AD + "over.json");
        Shop.start(new Intent());
        mall.awaitRequest(AD + "over.json");
        Shop.urlDirectory("adHomeUrlAndroid", "http://m.shop.example/android/data/1/appfoot-bad.json");
        Shop.start(new Intent());
        mall.awaitRequest("http://m.shop.example/android/data/1/appfoot-bad.json");
        Shop.awaitAnswers();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !(dialog instanceof CustomDialogBuilder));
        assertNull(PreferencesUtil.getString(app, "advertday"));
    }

    private static Dialog awaitPopup() throws Exception {
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog instanceof CustomDialogBuilder && dialog.isShowing()
                        && PreferencesUtil.getString(RuntimeEnvironment.getApplication(), "advertday") != null;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The image takes taps once its GIF has played through. */
    private static void tapWhenPlayed(final View image) throws Exception {
        assertNotNull(image);
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return image.hasOnClickListeners();
            }
        });
        image.performClick();
    }
}
