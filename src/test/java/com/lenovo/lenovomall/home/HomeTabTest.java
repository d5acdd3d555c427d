package com.lenovo.lenovomall.home;

import static com.lenovo.lenovomall.home.HomeTab.*;
import static com.lenovo.lenovomall.testutil.Shop.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.MipcaActivityCapture;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.config.Global;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.decoding.CaptureActivityHandler;
import com.lenovo.lenovomall.home.activity.SearchActivity;
import com.lenovo.lenovomall.testutil.MallServerRule;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * J17 home tab of MainActivityShop: offline start with and without the cached page, pull-to-refresh
 * and the cell broadcasts, back-to-top, search box and scanner. Data: test resources home/.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    static final String CACHED = "{\"Data\":[{\"celltype\":\"titlecenter\",\"title\":\"上次的首页\",\"sort\":1}]}";

    @Rule
    public MallServerRule mall = new MallServerRule("home");

    private Application app;
    private ConnectivityManager connectivity;

    @Before
    public void setUp() throws Exception {
        app = prepare();
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void offlineStartShowsTheCachedPageUnderTheNoNetworkBar() throws Exception {
        PreferencesUtil.putString(app, "homeCacheData", CACHED);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivityShop activity = start();
        LinearLayout cells = awaitCells(activity, 2);
        awaitTexts(cell(cells, 0), "上次的首页");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_network_tv).getVisibility());
        ShadowLooper.idleMainLooper();
        assertNull(mall.server().findRequest(PAGE));
    }

    @Test
    public void offlineStartWithoutCacheShowsTheBarAndLoadsWhenTheNetworkReturns() throws Exception {
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivityShop activity = start();
        View bar = activity.findViewById(R.id.home_network_tv);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.home_container)).getChildCount());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        mall.awaitRequest(PAGE);
        awaitCells(activity, 25);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void aClosedHomeTabNoLongerFollowsTheNetworkOrItsPage() throws Exception {
        ActivityController<MainActivityShop> closed = start(new Intent());
        awaitCells(closed.get(), 25);
        closed.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the end of the page's pull-down refresh comes later
        MainActivityShop activity = start();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_network_tv).getVisibility());
    }

    @Test
    public void pullToRefreshReloadsAndTheCellsFollowTheBroadcasts() throws Exception {
        MainActivityShop activity = start();
        LinearLayout cells = awaitCells(activity, 25);
        awaitTexts(cell(cells, 20), "直播间", "新品发布直播", "时间 : 2024-05-10 20:00");
        final String flashPrices = PRICE + "2001,2002";
        final String live = "http://live.mall.example/live/api.json";
        final int pricesAsked = mall.count(flashPrices);
        final int liveAsked = mall.count(live);

        // pull the page down past the header and let go
        pullDown(activity.findViewById(R.id.home_swipe));
        // the same page again: the cells are told to refresh, and the flash-sale cell asks its prices again
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mall.count(PAGE) == 2 && mall.count(flashPrices) == pricesAsked + 1;
            }
        });
        assertTrue(broadcasts().contains("com.lenovo.homecell.REFRESH"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(((TextView) activity.findViewById(R.id.p2_pull_tips)).getText().toString().startsWith("上次成功刷新时间:"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.include_top).getVisibility());

        // another tab hides the home tab, coming back shows it: the live cell asks again when shown
        activity.changePage(1);
        ShadowLooper.idleMainLooper();
        assertTrue(broadcasts().contains("com.lenovo.homecell.HIDDEN"));
        activity.changePage(0);
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mall.count(live) > liveAsked;
            }
        });
        assertEquals("com.lenovo.homecell.SHOW", broadcasts().get(broadcasts().size() - 1));
    }

    @Test
    public void backToTopScrollsThePageUp() throws Exception {
        MainActivityShop activity = start();
        awaitCells(activity, 25);
        final View page = activity.findViewById(R.id.id_scrollview);
        View top = activity.findViewById(R.id.id_home_top);
        page.scrollTo(0, 800);
        frame(page);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(0.5f, activity.findViewById(R.id.id_header_bg).getAlpha(), 0f);
        top.performClick();
        assertEquals(View.GONE, top.getVisibility());
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                frame(page);
                return page.getScrollY() == 0;
            }
        });
        assertEquals(0f, activity.findViewById(R.id.id_header_bg).getAlpha(), 0f);
    }

    /**
     * Robolectric draws no frames: do what the next frame would (advance the smooth scroll, tell the
     * view tree's scroll listeners).
     */
    private static void frame(View view) throws Exception {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        view.computeScroll();
        Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        dispatch.setAccessible(true);
        dispatch.invoke(view.getViewTreeObserver());
    }

    @Test
    public void searchBoxOpensTheSearchPageForTheKey() throws Exception {
        MainActivityShop activity = start();
        activity.findViewById(R.id.tv_home_search).performClick();
        Intent search = nextActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(events().contains("首页-搜索入口"));

        Activity searchPage = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        EditText key = (EditText) searchPage.findViewById(R.id.p2_search_edit);
        key.setText("拯救者 Y9000");
        searchPage.findViewById(R.id.p2_search_button).performClick();
        Intent result = nextActivity();
        assertEquals(CommonWebClientActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(Global.URL_Search_Key + URLEncoder.encode("拯救者 Y9000", "UTF-8"), result.getStringExtra("detailUrl"));
        key.setText("");
        searchPage.findViewById(R.id.p2_search_button).performClick();
        assertEquals(Global.URL_Search_Key_Null, nextActivity().getStringExtra("detailUrl"));
    }

    @Test
    public void scanIconOpensTheScannerWhichGivesBackTheDecodedCode() throws Exception {
        MainActivityShop activity = start();
        activity.findViewById(R.id.id_leftmenu).performClick();
        Intent scan = nextActivity();
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        assertTrue(events().contains("首页-扫描"));

        // no beep: Robolectric's MediaPlayer cannot open the raw file descriptor without --add-opens java.io
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        final MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class, scan).setup().get();
        // Robolectric never creates the preview surface: the camera starts as when it appears
        scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.preview_view)).getHolder());
        BitMatrix matrix = new QRCodeWriter().encode("http://m.mall.example/product/1001.html", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                frame.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        ((CaptureActivityHandler) scanner.getHandler()).decode(frame);
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return scanner.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("http://m.mall.example/product/1001.html", shadowOf(scanner).getResultIntent().getStringExtra("capture"));
    }

    private List<String> broadcasts() {
        List<String> actions = new ArrayList<String>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (i.getAction() != null && i.getAction().startsWith("com.lenovo.homecell.")) {
                actions.add(i.getAction());
            }
        }
        return actions;
    }
}
