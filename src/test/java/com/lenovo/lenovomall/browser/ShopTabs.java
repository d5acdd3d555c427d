package com.lenovo.lenovomall.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.common.bean.CommonUrlChildBean;
import com.lenovo.lenovomall.common.util.Util;
import com.lenovo.lenovomall.home.service.FloatViewService;
import com.lenovo.lenovomall.testutil.MallServerRule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Starts MainActivityShop as the start does (the bound floating-ad service registered), and small look-ups on its screens. */
public class ShopTabs {

    /** A passport cookie's value: Base64 of the user's parts, then a signature part. */
    public static final String PASSPORT = android.util.Base64.encodeToString(
            "loginName:li%40mall.example|lenovoId:10086|memberId:m7|groupCode:g1".getBytes(), android.util.Base64.NO_WRAP)
            + "|c2lnbg==";

    /** https:// defaults are refused at once by the stand-in; the home tab's service binder is registered. */
    public static MainActivityShop start() {
        System.setProperty("https.proxyHost", System.getProperty("http.proxyHost"));
        System.setProperty("https.proxyPort", System.getProperty("http.proxyPort"));
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, FloatViewService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, FloatViewService.class),
                Robolectric.buildService(FloatViewService.class, bind).create().get().onBind(bind));
        return Robolectric.buildActivity(MainActivityShop.class, new Intent(app, MainActivityShop.class)).setup().get();
    }

    /** The URL directory (J02) as a former start leaves it: key, url, key, url... (none: every default). */
    public static void urlDirectory(String... keysAndUrls) {
        List<CommonUrlChildBean> list = new ArrayList<CommonUrlChildBean>();
        for (int i = 0; i + 1 < keysAndUrls.length; i += 2) {
            CommonUrlChildBean bean = new CommonUrlChildBean();
            bean.setType(keysAndUrls[i]);
            bean.setUrl(keysAndUrls[i + 1]);
            list.add(bean);
        }
        Util.setCommonUrlDetail(list);
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The next activity the app starts, waiting for it up to 10 s. */
    public static Intent awaitStarted() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] next = new Intent[1];
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(app).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Visible texts under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
