package com.lenovo.lenovomall.video;

import static com.lenovo.lenovomall.home.HomeTab.*;
import static com.lenovo.lenovomall.testutil.Shop.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lenovomall.video.activity.FloViewActivity;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * J17h live video from the home tab. The video cell's link (test resources home/live.mall.example/live/)
 * answers the live activity and its products; the KSY player stand-in plays through MediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoTest {

    static final String STREAM = "http://video.example/live.m3u8";

    @Rule
    public MallServerRule mall = new MallServerRule("home");

    @Test
    public void duringTheBroadcastTheCellOpensThePlayerAndAProductOpensWithTheMiniPlayer() throws Exception {
        prepare();
        LinearLayout cells = awaitCells(start(), 25);
        View live = cell(cells, 20);
        awaitTexts(live, "直播间", "新品发布直播", "时间 : 2024-05-10 20:00");
        live.findViewById(R.id.rl_video_area).performClick();
        assertTrue(events().contains("首页_直播"));
        final Intent[] player = new Intent[1];
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                player[0] = nextActivity();
                return player[0] != null;
            }
        });
        assertEquals(FloViewActivity.class.getName(), player[0].getComponent().getClassName());
        assertEquals(STREAM, player[0].getStringExtra("VIDEO"));
        assertEquals(1, player[0].getIntExtra("TYPE", -1));

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<FloViewActivity> playerScreen = Robolectric.buildActivity(FloViewActivity.class, player[0]).setup();
        FloViewActivity playing = playerScreen.get();
        ListView products = (ListView) playing.findViewById(R.id.float_product_listview_id);
        assertEquals(1, products.getAdapter().getCount());
        View item = products.getAdapter().getView(0, null, products);
        assertEquals("直播商品甲", texts(item).get(0));
        products.performItemClick(item, 0, 0);
        Intent page = nextActivity();
        assertEquals(CommonWebClientActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("FloView", page.getAction());
        assertEquals("http://m.mall.example/lp1.html", page.getStringExtra("detailUrl"));
        assertTrue(events().contains("latag_android_live_toproduct_6001"));

        // the product page keeps the stream playing in its floating mini-player
        CommonWebClientActivity product = Robolectric.buildActivity(CommonWebClientActivity.class, page).setup().get();
        assertEquals(View.VISIBLE, product.findViewById(R.id.float_relativelayout_id).getVisibility());
        assertEquals("http://m.mall.example/lp1.html",
                Shadows.shadowOf((WebView) product.findViewById(R.id.id_common_webview)).getLastLoadedUrl());

        // the closed player no longer follows the network
        playerScreen.pause().stop().destroy();
        Shadows.shadowOf((ConnectivityManager) playing.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        playing.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowToast.showedToast("网络出错,请检查网络"));
    }

    @Test
    public void anAnswerThatComesAfterTheHomePageClosedOpensNothing() throws Exception {
        prepare();
        ActivityController<MainActivityShop> shop = start(new Intent());
        View live = cell(awaitCells(shop.get(), 25), 20);
        awaitTexts(live, "直播间", "新品发布直播", "时间 : 2024-05-10 20:00");
        live.findViewById(R.id.rl_video_area).performClick();
        shop.pause().stop().destroy();
        awaitAnswers();
        ShadowLooper.idleMainLooper();
        assertNull(nextActivity());
    }

    @Test
    public void beforeOrAfterTheBroadcastTheCellSaysSo() throws Exception {
        prepare("homeNewUrl", "http://m.mall.example/android/data/1/live.json");
        LinearLayout cells = awaitCells(start(), 3);
        View before = cell(cells, 0);
        View after = cell(cells, 1);
        awaitTexts(before, "预告", "明晚直播", "时间 : 2024-05-11 20:00");
        awaitTexts(after, "回看", "昨晚直播", "时间 : 2024-05-09 20:00");
        before.findViewById(R.id.rl_video_area).performClick();
        awaitToast("直播未开始，请耐心等待");
        after.findViewById(R.id.rl_video_area).performClick();
        awaitToast("直播已结束");
        assertNull(nextActivity());
    }

    private static void awaitToast(final String text) throws Exception {
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
