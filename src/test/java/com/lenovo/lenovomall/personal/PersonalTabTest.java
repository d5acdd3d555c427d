package com.lenovo.lenovomall.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lenovomall.testutil.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** J21: the personal-centre tab, logged out and with the passport cookie (answers in test resources tabs/). */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {

    static final String EVALUATIONS = "http://c.mall.example/comment/front/unvaluatedproduct/1.do";

    @Rule
    public MallServerRule mall = new MallServerRule("tabs");

    @Test
    public void loggedOutOffersLoginInTheBrowser() throws Exception {
        MainActivityShop shop = open(mall);
        TextView login = (TextView) shop.findViewById(R.id.login_name);
        assertEquals("登录", login.getText().toString());
        assertFalse(PreferencesUtil.lookLoginState(shop));

        login.performClick();
        Intent page = Shop.awaitNextActivity();
        assertEquals(CommonWebClientActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("person", page.getAction());
        assertEquals("https://m.mall.example/android/redirectmy.html", page.getStringExtra("detailUrl"));
    }

    @Test
    public void passportShowsNameCountersAndLinks() throws Exception {
        CookieUtil.saveAPPCookie(RuntimeEnvironment.getApplication(), "JSESSIONID=s1; cerpreg-passport=" + Shop.PASSPORT);
        MainActivityShop shop = open(mall);
        awaitCounters(shop);
        assertEquals("li@mall.example", ((TextView) shop.findViewById(R.id.login_name)).getText().toString());
        assertTrue(PreferencesUtil.lookLoginState(shop));
        assertTrue(shop.getSharedPreferences("PRDCUTJSON", 0).getString("assetjson", "").contains("待付款")); // kept for offline
        // the counters' requests carry the passport's parts; the evaluations one the stored cookie
        assertTrue(mall.server().findRequest("http://m.mall.example/srv/getordercount.do").url.endsWith("lenovoId=10086&memberId=m7"));
        assertTrue(mall.server().findRequest("http://coupon.front.mall.example/getSalescouponsWithLenovoId.jhtm").url
                .endsWith("lenovoId=10086&membercode=li%40mall.example&groupCode=g1"));
        assertTrue(mall.server().findRequest(EVALUATIONS).headers.get("cookie").contains("cerpreg-passport=" + Shop.PASSPORT));
        assertEquals(R.drawable.mine_message_white,
                shadowOf(((ImageView) shop.findViewById(R.id.my_bbs_isvaable_id)).getDrawable()).getCreatedFromResId());

        GridView orders = (GridView) shop.findViewById(R.id.my_gridview_ored_id);
        orders.performItemClick(orders.getChildAt(0), 0, 0);
        assertEquals("http://m.mall.example/android/my/listorders.html?status=0", Shop.awaitNextActivity().getStringExtra("detailUrl"));
        GridView assets = (GridView) shop.findViewById(R.id.my_gridview_asset_id);
        assets.performItemClick(assets.getChildAt(1), 1, 1);
        assertEquals("http://m.mall.example/android/my/coupon.html", Shop.awaitNextActivity().getStringExtra("detailUrl"));
        shop.findViewById(R.id.my_bbs_isvaable_id).performClick();
        assertEquals("http://m.mall.example/android/my/messages.html", Shop.awaitNextActivity().getStringExtra("detailUrl"));
        shop.getSharedPreferences("plug", 0).edit().putString("com.lenovo.c2c", "com.lenovo.c2c").commit(); // plug-in installed
        GridView features = (GridView) shop.findViewById(R.id.my_gridview_onper_id);
        features.performItemClick(features.getChildAt(1), 1, 1); // "c2c": the plug-in's login
        assertEquals(new ComponentName("com.lenovo.c2c", "com.lenovo.c2c.activity.C2CLoginActivity"),
                Shop.awaitNextActivity().getComponent());
    }

    @Test
    public void offlineShowsTheCentreTheLastAnswerLeft() throws Exception {
        File answer = new File(mall.server().getDataDir(), "app.files.example/1/personal.json");
        RuntimeEnvironment.getApplication().getSharedPreferences("PRDCUTJSON", 0).edit()
                .putString("assetjson", new String(Files.readAllBytes(answer.toPath()), "UTF-8")).commit();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        final MainActivityShop shop = open(mall);
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shop.texts(shop.findViewById(R.id.container)).containsAll(Arrays.asList("待付款", "优惠券", "收货地址"));
            }
        });
        assertNull(mall.server().findRequest("http://app.files.example/1/personal.json"));
    }

    /** MainActivityShop with its personal tab shown. */
    static MainActivityShop open(MallServerRule mall) throws Exception {
        final MainActivityShop shop = Shop.start();
        shop.findViewById(R.id.rl_personal_click).performClick();
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shop.findViewById(R.id.login_name) != null;
            }
        });
        return shop;
    }

    /** Waits until the order and asset grids show the counters of the answers: 1 unpaid, 4 unshipped, 2 to evaluate, 3 coupons. */
    static void awaitCounters(final MainActivityShop shop) throws Exception {
        final List<String> orders = Arrays.asList("1", "待付款", "4", "待发货", "待收货", "2", "待评价", "退货/换货");
        final List<String> assets = Arrays.asList("实物奖品", "3", "优惠券");
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> texts = Shop.texts(shop.findViewById(R.id.container));
                return Collections.indexOfSubList(texts, orders) >= 0 && Collections.indexOfSubList(texts, assets) >= 0;
            }
        });
    }
}
