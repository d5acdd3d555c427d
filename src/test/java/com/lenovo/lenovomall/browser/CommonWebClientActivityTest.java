package com.lenovo.lenovomall.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.MainApplication;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.javascript.JavaScriptInterface;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.testutil.Shop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** J23: the in-app browser CommonWebClientActivity (pages load nothing under Robolectric: the URL given to the WebView is checked). */
@RunWith(RobolectricTestRunner.class)
public class CommonWebClientActivityTest {

    static final String PAGE = "http://m.mall.example/android/product/1001.html";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Shop.reset(); // no server here: the app as in a new process
    }

    @Test
    public void loadsGivenUrlWithUserAgentAndPassportCookie() {
        CookieUtil.saveAPPCookie(app, "JSESSIONID=s1; cerpreg-passport=" + Shop.PASSPORT);
        WebView web = Shop.webView(Shop.browser(new Intent().putExtra("detailUrl", PAGE)).get());
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith("_10086/newversion")); // /lenovomallapp/<IMEI>_<lenovoId>
        assertTrue(web.getSettings().getUserAgentString().contains("/lenovomallapp/"));
        for (String domain : new String[] {"mall-shop.example", "mall-test.example", "m.mall-test.example"}) {
            assertTrue(domain, CookieManager.getInstance().getCookie("http://" + domain + "/").contains("cerpreg-passport=" + Shop.PASSPORT));
        }
        assertNotNull(shadowOf(web).getJavascriptInterface("HomeIntent"));

        String[][] actions = {{"weixin", "Url"}, {"c2cPlugUrl", "c2c"}, {"c2cShare", "c2cShareUrl"}};
        for (String[] action : actions) {
            String url = "http://m.mall.example/android/" + action[0] + ".html";
            Intent intent = new Intent(action[0]).putExtra(action[1], url).putExtra("detailUrl", PAGE);
            assertEquals(url, shadowOf(Shop.webView(Shop.browser(intent).get())).getLastLoadedUrl());
        }

        CommonWebClientActivity page = Shop.browser(new Intent().putExtra("detailUrl", PAGE)).get();
        shadowOf(Shop.webView(page)).getDownloadListener().onDownloadStart("http://files.example/a.pdf", "ua", "", "application/pdf", 9);
        Intent download = shadowOf(app).getNextStartedActivity(); // to an outside browser
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://files.example/a.pdf", download.getDataString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void emptyUrlShows404PageOfflineTheErrorPage() throws Exception {
        assertEquals("file:///android_asset/networkerror/404.html", shadowOf(Shop.webView(Shop.browser(new Intent()).get())).getLastLoadedUrl());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CommonWebClientActivity offline = Shop.browser(new Intent().putExtra("detailUrl", PAGE)).get();
        assertEquals("file:///android_asset/networkerror/index.html", shadowOf(Shop.webView(offline)).getLastLoadedUrl());
        offline.getAssets().open("networkerror/index.html").close(); // the page ships with the app
        offline.getAssets().open("networkerror/404.html").close();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.id_web_back).getVisibility());
        offline.findViewById(R.id.btn_web_back).performClick();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void headerFollowsThePageAndItsMoreMenuActs() {
        CommonWebClientActivity page = Shop.browser(new Intent().putExtra("detailUrl", PAGE)).get();
        WebView web = Shop.webView(page);
        JavaScriptInterface js = (JavaScriptInterface) shadowOf(web).getJavascriptInterface("HomeIntent");

        js.returnInfoFromJS("{\"naviType\":\"Detail\",\"naviRightList\":[{\"isNative\":1,\"buttonType\":\"First\"}]}");
        assertEquals(View.VISIBLE, page.findViewById(R.id.Head_Detail_layout_id).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.Head_Common_layout_id).getVisibility());
        page.findViewById(R.id.Head_pruduct_detail_evaluateColumn_text_id).performClick();
        assertEquals("javascript:detail_jumpToTabslide(3)", shadowOf(web).getLastLoadedUrl());
        js.detail_native_scrollToIndex(1);
        assertEquals(0xffff0000, ((TextView) page.findViewById(R.id.Head_pruduct_detail_detaiColumn_text_id)).getCurrentTextColor());
        assertEquals(0xff000000, ((TextView) page.findViewById(R.id.Head_pruduct_detail_evaluateColumn_text_id)).getCurrentTextColor());

        js.returnInfoFromJS("{\"naviType\":\"Search\",\"naviRightList\":[{\"isNative\":0,\"action\":\"doSearch\"}]}");
        assertEquals(View.VISIBLE, page.findViewById(R.id.Head_Search_layout_id).getVisibility());
        ((TextView) page.findViewById(R.id.Head_Search_conent_editext_id)).setText("it's");
        page.findViewById(R.id.Head_Search_text_id).performClick();
        assertEquals("javascript:doSearch('it\\'s')", shadowOf(web).getLastLoadedUrl());

        js.returnInfoFromJS("not json"); // a bad header answer changes nothing
        assertEquals(View.VISIBLE, page.findViewById(R.id.Head_Search_layout_id).getVisibility());

        js.returnInfoFromJS("{\"naviType\":\"Common\",\"naviRightList\":[{\"isNative\":0,\"action\":\"shareThis\",\"name\":\"分享\"},"
                + "{\"isNative\":1,\"buttonType\":\"Mine\"}]}");
        assertEquals(View.VISIBLE, page.findViewById(R.id.Head_Common_layout_id).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.Head_Search_layout_id).getVisibility());
        page.findViewById(R.id.Head_Common_more_imag_id).performClick();
        assertEquals("javascript:getNaviInfo()", shadowOf(web).getLastLoadedUrl());
        ListView more = (ListView) page.findViewById(R.id.Head_list_id);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performItemClick(more.getChildAt(0), 0, 0);
        assertEquals("javascript:shareThis()", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, more.getVisibility());
        more.performItemClick(more.getChildAt(1), 1, 1);
        Intent mine = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivityShop.class.getName(), mine.getComponent().getClassName());
        assertEquals("personallogin", mine.getStringExtra("tab"));
        assertTrue(page.isFinishing());

        MainApplication.fromHome = 1; // the page was opened from the home pop-up ad
        js.isFromFirstPop();
        assertEquals("javascript:appClick('1')", shadowOf(web).getLastLoadedUrl());
        assertEquals(0, MainApplication.fromHome);
    }

    @Test
    public void closingSavesTheLoginCookieAndTellsTheC2CPlugIn() {
        app.getSharedPreferences("plug", 0).edit().putString("com.lenovo.c2c", "com.lenovo.c2c").commit(); // plug-in installed
        ActivityController<CommonWebClientActivity> login = Shop.browser(new Intent("person").putExtra("detailUrl", PAGE));
        CookieManager.getInstance().setCookie(PAGE, "cerpreg-passport=" + Shop.PASSPORT); // the page logged in
        login.pause().stop().destroy();
        assertEquals("cerpreg-passport=" + Shop.PASSPORT, CookieUtil.getAPPCookie(app));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent c2c = sent.get(sent.size() - 1);
        assertEquals("C2C", c2c.getAction());
        assertEquals("10086", c2c.getStringExtra("idd"));
        assertEquals("li@mall.example", c2c.getStringExtra("mee"));
    }
}
