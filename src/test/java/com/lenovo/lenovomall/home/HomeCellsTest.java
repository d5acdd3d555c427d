package com.lenovo.lenovomall.home;

import static com.lenovo.lenovomall.home.HomeTab.*;
import static com.lenovo.lenovomall.testutil.Shop.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.config.Global;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.stub.mall.MallServer;
import com.morgoo.droidplugin.pm.PluginManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J17 / J17a-J17i: home/m.mall.example/android/data/1/appcontentnew.json holds one cell of each
 * celltype CellFactory knows; the price cells' answers are served under price.mall.example (key
 * getPriceUrl), shop.example (manjian) and mall.example (xiadanlijian).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCellsTest {

    @Rule
    public MallServerRule mall = new MallServerRule("home");

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = prepare();
    }

    @Test
    public void pageBecomesStackOfCellsEachShowingItsData() throws Exception {
        MainActivityShop activity = start();
        LinearLayout cells = awaitCells(activity, 25); // 24 cells and the footer
        String[][] shown = {
                {}, // loopimage: images only
                {"以旧换新", "合伙人"},
                {"公告一"},
                null, // titleloop: a carousel
                {}, // xilie
                {"系列一", "系列二", "系列三"},
                {}, // card
                {}, // bigcard
                {"楼层甲", "楼层乙"},
                {"三甲", "三乙", "三丙"},
                {"左标一", "副一", "左标二", "副二"},
                {"黄红一", "黄副一", "黄红二", "黄副二"},
                {"秒杀机", "¥ 999", "秒杀结束时间", "2024-05-12", "10", "00", "00", "立即抢购",
                        "预约机", "¥ 1999", "预约开始时间", "2024-05-11", "10", "00", "00", "预约未开始"},
                {"满减专区", "更多", "满减丙", "¥ 5999.5", "满5000减400",
                        "满减甲", "¥ 3999", "满3000减200", "满减乙", "¥ 4999", "满4000减300"},
                {"下单立减", "更多", "立减甲", "¥ 1299", "立减100", "立减乙", "¥ 1599", "立减150"},
                {"爆款", "爆款甲", "¥ 4999", "爆款乙", "¥ 5999"},
                {"手机专享", "¥ 1999", "省200元"}, // 1004 has no saving: left out
                {"专享", "更多", "专享甲", "¥ 2999", "省300", "专享乙", "¥ 3999", "省300"},
                {"手机", "电脑"}, // two-column grid: an even number of items
                {"猜你喜欢", "推荐甲", "¥ 1099", "推荐指数95%", "推荐乙", "¥ 2099", "推荐指数90%"},
                {"直播间", "新品发布直播", "时间 : 2024-05-10 20:00"},
                {}, // loopimage_high_100
                {"精品推荐", "更多 >"},
                {"居中标题"},
                {"— 已经到底了 —", "联想商城"},
        };
        for (int i = 0; i < shown.length; i++) {
            if (shown[i] != null) {
                awaitTexts(cell(cells, i), shown[i]);
            }
            assertEquals("cell " + i, View.VISIBLE, cell(cells, i).getVisibility());
        }
        assertTrue(texts(cell(cells, 3)).contains("头条一"));
        for (String image : new String[] {"loop1", "loop2", "x1", "x2", "x3", "card1", "big1", "small1", "live"}) {
            mall.awaitRequest("http://img.example/" + image + ".jpg"); // the image loader's threads ask for it
        }
        // the price cells asked the price cache for their own items
        List<String> asked = new ArrayList<String>();
        for (MallServer.Request r : mall.server().getRequests()) {
            if (r.url.contains("/cache/query?")) {
                asked.add(r.url.substring(r.url.indexOf("://") + 3, r.url.indexOf('/', 8)) + " " + r.url.substring(r.url.indexOf("f=")));
            }
        }
        assertTrue(asked.toString(), asked.containsAll(java.util.Arrays.asList("price.mall.example f=2001,2002",
                "shop.example f=3001,3002,3003", "mall.example f=4001,4002", "price.mall.example f=1001,1002",
                "price.mall.example f=1003,1004", "price.mall.example f=1005,1006")));
        // the answer is kept for the next start
        String page = new String(Files.readAllBytes(new File(mall.server().getDataDir(),
                "m.mall.example/android/data/1/appcontentnew.json").toPath()), "UTF-8");
        assertEquals(page, PreferencesUtil.getString(app, "homeCacheData"));
    }

    @Test
    public void itemTapOpensItsPageAndRecordsTheEvent() throws Exception {
        MainActivityShop activity = start();
        LinearLayout cells = awaitCells(activity, 25);
        awaitTexts(cell(cells, 19), "猜你喜欢", "推荐甲", "¥ 1099", "推荐指数95%", "推荐乙", "¥ 2099", "推荐指数90%");
        // cell, item shown (null: the first tappable view), page opened, event (collectData)
        String[][] taps = {
                {"0", null, "loop1", "首页-楼层1-轮播图1-"},
                {"1", "以旧换新", "q1", "首页-楼层2-快捷通道-以旧换新-"},
                {"2", "公告一", "n1", "首页-楼层3-公告1-"},
                {"4", null, "x1", "首页-楼层5-产品推广位-1-"},
                {"5", "系列二", "s2", "首页-楼层6-产品推广位-2-"},
                {"6", null, "card1", "首页-楼层7-广告位-"},
                {"7", null, "big1", "首页-楼层8-营销图-"},
                {"8", "楼层乙", "f2", "首页_9_楼层2_2_"},
                {"9", "三丙", "g3", "首页_10_楼层3_3_"},
                {"10", "左标二", "l2", "首页_11_图文1_2_"},
                {"11", "黄红一", "y1", "首页_12_图文2_1_"},
                {"12", "立即抢购", "m1", "首页-楼层13-秒杀专区-产品1-"},
                {"13", "满减丙", "mj3", "首页-楼层14-满减专区-产品3-"},
                {"13", "更多", "mjmore", "首页-楼层14-满减专区-更多-"},
                {"14", "立减乙", "xd2", "首页-楼层15-下单立减-产品2-"},
                {"15", "爆款乙", "b2", "首页-楼层16-爆款-产品2-"},
                {"16", "¥ 1999", "fs1", "首页_17_手机端专享轮播图_1_"},
                {"17", "专享乙", "z2", "首页-楼层18-专享-产品2-"},
                {"18", "电脑", "p2", "首页-楼层19-频道页-电脑-"},
                {"21", null, "small1", "首页-楼层22-轮播图1-"},
                {"22", "更多 >", "more", "首页-楼层23-精品推荐-更多-"},
        };
        for (String[] tap : taps) {
            View view = cell(cells, Integer.parseInt(tap[0]));
            if (tap[1] == null) {
                tapFirst(view);
            } else {
                click(view, tap[1]);
            }
            Intent page = nextActivity();
            String link = "http://m.mall.example/" + tap[2] + ".html";
            assertEquals(CommonWebClientActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(link, page.getStringExtra("detailUrl"));
            assertEquals(tap[3] + link, page.getStringExtra("collectData"));
        }
        // recommended products: the event names the product code and flag
        click(cell(cells, 19), "推荐乙");
        Intent page = nextActivity();
        assertEquals("http://m.mall.example/r2.html", page.getStringExtra("detailUrl"));
        assertEquals("latag_android_home_like_rec_1_A0000_5002_B", page.getStringExtra("collectData"));
        // the headline carousel records its event itself
        click(cell(cells, 3), "头条一");
        assertEquals("http://m.mall.example/t1.html", nextActivity().getStringExtra("detailUrl"));
        assertTrue(events().contains("首页_4_公告_0_http://m.mall.example/t1.html"));
        // the page opened records the event it is given
        Robolectric.buildActivity(CommonWebClientActivity.class, page).setup();
        assertTrue(events().contains("latag_android_home_like_rec_1_A0000_5002_B"));
    }

    @Test
    public void partnerLaunchesTheInstalledPlugInOrSaysItIsNotReady() throws Exception {
        LinearLayout cells = awaitCells(start(), 25);
        View quickLinks = cell(cells, 1);
        // PlugServes has not read the plug-in list yet
        click(quickLinks, "合伙人");
        assertEquals("合伙人数据还在初始化中", ShadowToast.getTextOfLatestToast());
        assertTrue(events().contains("首页-楼层2-快捷通道-合伙人"));
        // the list names the partner plug-in, which is not installed yet
        Global.PlugJson = "{\"pluginList\":[{\"plugKey\":\"合伙人\",\"appPackage\":\"com.lenovo.c2c\",\"verb\":\"1.2\"}]}";
        app.getSharedPreferences("plug", 0).edit().putString("com.lenovo.c2c", "com.lenovo.c2c").commit();
        click(quickLinks, "合伙人");
        assertEquals("正在初始化，请稍等", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity());
        // installed in the plug-in host, whose package manager knows its launcher activity
        File apk = new File(mall.server().getDataDir(), "c2c.apk");
        assertEquals(1, PluginManager.getInstance().installPackage(apk.getPath(), 0));
        ComponentName launcher = new ComponentName("com.lenovo.c2c", "com.lenovo.c2c.activity.MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
        click(quickLinks, "合伙人");
        Intent plugIn = nextActivity();
        assertEquals(launcher, plugIn.getComponent());
        assertTrue((plugIn.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
