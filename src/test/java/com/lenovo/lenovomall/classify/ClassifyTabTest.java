package com.lenovo.lenovomall.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.home.activity.SearchActivity;
import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lenovomall.testutil.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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

    @Test
    public void categoriesHeaderAdProductsAndSearch() throws Exception {
        openTab(2);
        assertEquals(Arrays.asList("笔记本", "手机"), Shop.texts(nav)); // isDisplay 1 is left out
        assertTrue(PreferencesUtil.getString(shop, "classifyhistory").contains("X1 Carbon")); // the answer is cached
        ListView products = visibleProducts();
        assertEquals(1, products.getHeaderViewsCount());
        assertEquals(Arrays.asList("ThinkPad", "X1 Carbon"), Shop.texts(products));

        row(products, "X1 Carbon").performClick();
        Intent page = Shop.awaitNextActivity();
        assertEquals(CommonWebClientActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.mall.example/android/product/x1.html", page.getStringExtra("detailUrl"));
        assertEquals("分类-笔记本-X1 Carbon", page.getStringExtra("collectData"));
        products.findViewById(R.id.image_header).performClick();
        assertEquals("http://m.mall.example/android/ad/think.html", Shop.awaitNextActivity().getStringExtra("detailUrl"));

        nav.performItemClick(nav.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        products = visibleProducts();
        assertEquals(0, products.getHeaderViewsCount());
        row(products, "Moto").performClick();
        assertEquals("http://m.mall.example/android/product/moto.html", Shop.awaitNextActivity().getStringExtra("detailUrl"));

        shop.findViewById(R.id.cl_rl_title_top).performClick();
        assertEquals(SearchActivity.class.getName(), Shop.awaitNextActivity().getComponent().getClassName());
    }

    @Test
    public void noDataShowsOffNetImageThenTheCachedAnswer() throws Exception {
        Shop.urlDirectory("categoryUrl", "http://m.mall.example/android/data/1/none.json"); // 404
        shop = Shop.start();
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
        assertEquals(Arrays.asList("ThinkPad", "X1 Carbon"), Shop.texts(visibleProducts()));
    }

    private void openTab(int categories) throws Exception {
        if (shop == null) {
            shop = Shop.start();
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
            if (Shop.texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }
}
