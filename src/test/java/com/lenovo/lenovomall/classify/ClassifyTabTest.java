package com.lenovo.lenovomall.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.browser.ShopTabs;
import com.lenovo.lenovomall.classify.bean.ClassifyBean;
import com.lenovo.lenovomall.classify.manager.ClassifyDataManager;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.home.activity.SearchActivity;
import com.lenovo.lenovomall.testutil.MallServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** J18: the classify tab of MainActivityShop shows classification.json (test resources tabs/). */
@RunWith(RobolectricTestRunner.class)
public class ClassifyTabTest {

    @Rule
    public MallServerRule mall = new MallServerRule("tabs");

    private MainActivityShop shop;
    private ListView nav;

    @Before
    public void setUp() {
        ShopTabs.urlDirectory();
        ClassifyDataManager.getInstance().setClassifyData(new ClassifyBean()); // a singleton: no former test's data
    }

    @Test
    public void categoriesHeaderAdProductsAndSearch() throws Exception {
        openTab(2);
        assertEquals(Arrays.asList("笔记本", "手机"), ShopTabs.texts(nav)); // isDisplay 1 is left out
        assertTrue(PreferencesUtil.getString(shop, "classifyhistory").contains("X1 Carbon")); // the answer is cached
        ListView products = visibleProducts();
        assertEquals(1, products.getHeaderViewsCount());
        assertEquals(Arrays.asList("ThinkPad", "X1 Carbon"), ShopTabs.texts(products));

        row(products, "X1 Carbon").performClick();
        Intent page = ShopTabs.awaitStarted();
        assertEquals(CommonWebClientActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.mall.example/android/product/x1.html", page.getStringExtra("detailUrl"));
        assertEquals("分类-笔记本-X1 Carbon", page.getStringExtra("collectData"));
        products.findViewById(R.id.image_header).performClick();
        assertEquals("http://m.mall.example/android/ad/think.html", ShopTabs.awaitStarted().getStringExtra("detailUrl"));

        nav.performItemClick(nav.getChildAt(1), 1, 1);
        ShopTabs.idle();
        products = visibleProducts();
        assertEquals(0, products.getHeaderViewsCount());
        row(products, "Moto").performClick();
        assertEquals("http://m.mall.example/android/product/moto.html", ShopTabs.awaitStarted().getStringExtra("detailUrl"));

        shop.findViewById(R.id.cl_rl_title_top).performClick();
        assertEquals(SearchActivity.class.getName(), ShopTabs.awaitStarted().getComponent().getClassName());
    }

    @Test
    public void noDataShowsOffNetImageThenTheCachedAnswer() throws Exception {
        ShopTabs.urlDirectory("categoryUrl", "http://m.mall.example/android/data/1/none.json"); // 404
        shop = ShopTabs.start();
        shop.findViewById(R.id.rl_classify_click).performClick();
        mall.awaitRequest("http://m.mall.example/android/data/1/none.json");
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shop.findViewById(R.id.ofnet_image).getVisibility() == View.VISIBLE;
            }
        });

        // an answer cached before: shown again, the tab asks again and falls back to it
        File cached = new File(mall.server().getDataDir(), "m.mall.example/android/data/1/classification.json");
        PreferencesUtil.putString(shop, "classifyhistory", new String(Files.readAllBytes(cached.toPath()), "UTF-8"));
        shop.findViewById(R.id.rl_home_click).performClick();
        openTab(2);
        assertEquals(View.GONE, shop.findViewById(R.id.ofnet_image).getVisibility());
        assertEquals(Arrays.asList("ThinkPad", "X1 Carbon"), ShopTabs.texts(visibleProducts()));
    }

    private void openTab(int categories) throws Exception {
        if (shop == null) {
            shop = ShopTabs.start();
        }
        shop.findViewById(R.id.rl_classify_click).performClick();
        final int n = categories;
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                nav = (ListView) shop.findViewById(R.id.nav_listview);
                return nav != null && nav.getAdapter().getCount() == n && nav.getChildCount() == n && visibleProducts() != null;
            }
        });
    }

    /** The product list of the child fragment shown in the right pane. */
    private ListView visibleProducts() {
        ViewGroup pane = (ViewGroup) shop.findViewById(R.id.classify_container);
        for (int i = 0; i < pane.getChildCount(); i++) {
            if (pane.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (ListView) pane.getChildAt(i).findViewById(R.id.product_list);
            }
        }
        return null;
    }

    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ShopTabs.texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }
}
