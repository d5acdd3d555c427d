package com.lenovo.lenovomall.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.webkit.CookieManager;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.config.Global;
import com.lenovo.lenovomall.common.javascript.JavaScriptInterface;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.home.activity.SearchActivity;
import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lenovomall.testutil.Shop;
import com.morgoo.droidplugin.pm.PluginManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** JS1-JS7: the HomeIntent object as a page calls it, in the in-app browser and in the cart tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeIntentTest {

    static final String PAGE = "http://m.mall.example/android/product/1001.html";

    @Rule
    public MallServerRule mall = new MallServerRule("tabs");

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void navigationFromTheBrowser() {
        CommonWebClientActivity page = open(PAGE).get();
        js(page).goClassify();
        Intent tab = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivityShop.class.getName(), tab.getComponent().getClassName());
        assertEquals("goclassify", tab.getStringExtra("tab"));
        assertTrue(page.isFinishing());

        page = open(PAGE).get();
        js(page).goSearch();
        assertEquals(SearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        js(page).goSettingNetWork();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(page.isFinishing());
    }

    @Test
    public void goBackLeavesInsteadOfReturningToTheLoginPage() {
        CommonWebClientActivity page = open("https://reg.shop.example/auth/v1/login?ru=x").get();
        shadowOf(Shop.webView(page)).pushEntryToHistory("https://reg.shop.example/auth/v1/login?ru=x");
        shadowOf(Shop.webView(page)).pushEntryToHistory(PAGE); // logged in, the login page sent the user on
        js(page).goBack();
        assertTrue(page.isFinishing());

        page = open("http://m.mall.example/android/list.html").get();
        shadowOf(Shop.webView(page)).pushEntryToHistory("http://m.mall.example/android/list.html");
        shadowOf(Shop.webView(page)).pushEntryToHistory(PAGE);
        js(page).goBack();
        assertFalse(page.isFinishing());
        assertEquals(1, shadowOf(Shop.webView(page)).getGoBackInvocations());
    }

    @Test
    public void saveCookieKeepsTheLoginRemoveAllCookieClearsThePages() {
        CommonWebClientActivity page = open(PAGE).get();
        shadowOf(Shop.webView(page)).pushEntryToHistory(PAGE);
        CookieManager.getInstance().setCookie(PAGE, "cerpreg-passport=" + Shop.PASSPORT); // the page logged in
        js(page).saveCookie();
        assertEquals("cerpreg-passport=" + Shop.PASSPORT, CookieUtil.getAPPCookie(app));
        js(page).removeAllCookie();
        assertNull(CookieManager.getInstance().getCookie(PAGE));
    }

    @Test
    public void payAndShareFromTheCartPage() throws Exception {
        MainActivityShop shop = Shop.start();
        shop.findViewById(R.id.rl_shopcar_click).performClick();
        JavaScriptInterface cart = (JavaScriptInterface) shadowOf(Shop.awaitTabPage(shop)).getJavascriptInterface("HomeIntent");
        cart.aliPay("partner=\"2088\"&out_trade_no=\"A1\"&total_fee=\"9.9\"");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast()); // the pay stand-in answers unpaid
        cart.wxPay("{\"appid\":\"wx1\",\"prepayid\":\"p1\",\"sign\":\"s\"}");
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());

        cart.callShare("ThinkPad X1", "", "http://m.mall.example/android/product/x1.html", "轻薄本", "");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("ThinkPad X1", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("轻薄本\nhttp://m.mall.example/android/product/x1.html", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("http://static.shop.example/h5/c/1.0.0/images/logo.png", send.getStringExtra("imageUrl")); // no image: the default
    }

    @Test
    public void pickPhoneNumberReturnsTheContactToThePage() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        CommonWebClientActivity page = open(PAGE).get();
        js(page).pickPhoneNumber();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());

        shadowOf(page).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("javascript:selectContractCallBack('13800000000','O\\'Neil')", shadowOf(Shop.webView(page)).getLastLoadedUrl());
    }

    @Test
    public void goC2CPlugLaunchesTheInstalledPlugIn() throws Exception {
        CommonWebClientActivity page = open(PAGE).get();
        js(page).goC2CPlug();
        assertEquals("合伙人数据还在初始化中", ShadowToast.getTextOfLatestToast()); // the plug-in list is not read yet

        // what the plug-in manager (J11) leaves: the list, the installed package, its record
        Global.PlugJson = "{\"pluginList\":[{\"plugKey\":\"合伙人\",\"appPackage\":\"com.lenovo.c2c\"}]}";
        File apk = new File(app.getCacheDir(), "c2c.apk");
        Files.copy(getClass().getClassLoader().getResourceAsStream("bg/c2c-1.1.apk"), apk.toPath());
        assertEquals(1, PluginManager.getInstance().installPackage(apk.getPath(), 0));
        app.getSharedPreferences("plug", 0).edit().putString("com.lenovo.c2c", "com.lenovo.c2c").commit();
        // DroidPlugin's host makes its plug-ins' activities known to the app's PackageManager
        ComponentName launcher = new ComponentName("com.lenovo.c2c", "com.lenovo.c2c.activity.WelcomeActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
        js(page).goC2CPlug();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(launcher, started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The contacts provider: contact 7, O'Neil, with one phone number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
                if ("7".equals(args[0])) {
                    phones.addRow(new Object[] {"13800000000"});
                }
                return phones;
            }
            MatrixCursor contact = new MatrixCursor(new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            contact.addRow(new Object[] {uri.getLastPathSegment(), "O'Neil"});
            return contact;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static ActivityController<CommonWebClientActivity> open(String url) {
        return Shop.browser(new Intent().putExtra("detailUrl", url));
    }

    static JavaScriptInterface js(Activity page) {
        return (JavaScriptInterface) shadowOf(Shop.webView(page)).getJavascriptInterface("HomeIntent");
    }
}
