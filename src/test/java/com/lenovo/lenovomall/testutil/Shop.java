package com.lenovo.lenovomall.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.MainApplication;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.classify.manager.ClassifyDataManager;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.bean.CommonUrlChildBean;
import com.lenovo.lenovomall.common.config.Global;
import com.lenovo.lenovomall.common.handler.NetworkHandler;
import com.lenovo.lenovomall.common.manager.ExtraADManager;
import com.lenovo.lenovomall.common.plugin.PluginManager;
import com.lenovo.lenovomall.common.plugin.pluginMonitor;
import com.lenovo.lenovomall.common.util.NetRequestUtil;
import com.lenovo.lenovomall.common.util.Util;
import com.lenovo.lenovomall.entity.PassParameter;
import com.lenovo.lenovomall.home.service.FloatViewService;
import com.lenovo.lenovomall.util.TimerImp;
import com.lenovo.plugin.LSClassLoader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the tests share: the app as a new process has it (reset, run by MallServerRule before and
 * after each test), the URL directory a former start leaves, MainActivityShop started as Android
 * starts it, the next activity the app starts, the texts a screen shows, a passport cookie.
 */
public class Shop {

    /** A passport cookie's value: Base64 of the user's parts, then a signature part. */
    public static final String PASSPORT = android.util.Base64.encodeToString(
            "loginName:li%40mall.example|lenovoId:10086|memberId:m7|groupCode:g1".getBytes(), android.util.Base64.NO_WRAP)
            + "|c2lnbg==";

    /**
     * As in a new process (all tests share one JVM): no singletons, no PassParameter settings or
     * timer, no Volley queue or image loads of a former test (nor their caches), an empty URL
     * directory, the flags of MainApplication that its onCreate does not set.
     */
    public static void reset() {
        for (Class<?> type : new Class<?>[] {PassParameter.class, NetworkHandler.class, ExtraADManager.class,
                ClassifyDataManager.class, pluginMonitor.class}) {
            for (Field f : type.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()) {
                    Object value = ReflectionHelpers.getStaticField(f);
                    if (value instanceof TimerImp) {
                        ((TimerImp) value).cancel();
                    }
                    ReflectionHelpers.setStaticField(f, null);
                }
            }
        }
        NetRequestUtil volley = ReflectionHelpers.getStaticField(NetRequestUtil.class, "mInstance");
        RequestQueue queue = volley == null ? null : ReflectionHelpers.<RequestQueue>getField(volley, "mRequestQueue");
        if (queue != null) {
            queue.stop();
        }
        ReflectionHelpers.setStaticField(NetRequestUtil.class, "mInstance", null);
        if (ImageLoader.getInstance().isInited()) { // MainApplication.onCreate inits it once a JVM
            ImageLoader.getInstance().stop();
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
        }
        ReflectionHelpers.setStaticField(PluginManager.class, "instance", null);
        LSClassLoader.clearClassLoader();
        Util.setCommonUrlDetail(new ArrayList<CommonUrlChildBean>());
        Global.PlugJson = null;
        MainApplication.FISTCOMINAPPLICATION = true;
        MainApplication.changHaedPicture = false;
        MainApplication.isInstalling = false;
        MainApplication.fromHome = 0;
        MainApplication.upt = 0;
    }

    /** The URL directory (J02) as a former start leaves it: key, url, key, url... */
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

    /** Android creates the FloatViewService the home tab binds (its binder is cast unchecked); Robolectric does not. */
    public static void bindFloatViewService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, FloatViewService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, FloatViewService.class),
                Robolectric.buildService(FloatViewService.class, bind).create().get().onBind(bind));
    }

    /** MainActivityShop started with intent's extras, its service bound as on Android. */
    public static ActivityController<MainActivityShop> start(Intent intent) {
        bindFloatViewService();
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivityShop.class);
        return Robolectric.buildActivity(MainActivityShop.class, intent).setup();
    }

    public static MainActivityShop start() {
        return start(new Intent()).get();
    }

    /** Runs the main looper until the app starts an activity (10 s at most); returns its intent. */
    public static Intent awaitNextActivity() throws Exception {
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

    /** The in-app browser (CommonWebClientActivity) started with intent's action and extras. */
    public static ActivityController<CommonWebClientActivity> browser(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), CommonWebClientActivity.class);
        return Robolectric.buildActivity(CommonWebClientActivity.class, intent).setup();
    }

    /** The WebView of a page (the browser's). */
    public static WebView webView(Activity page) {
        return (WebView) page.findViewById(R.id.id_common_webview);
    }

    /** The WebView of the tab shown in MainActivityShop, once the tab has given it a URL. */
    public static WebView awaitTabPage(final MainActivityShop shop) throws Exception {
        final WebView[] web = new WebView[1];
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                web[0] = (WebView) shop.findViewById(R.id.container).findViewById(R.id.id_common_webview);
                return web[0] != null && shadowOf(web[0]).getLastLoadedUrl() != null;
            }
        });
        return web[0];
    }

    /** Runs the main looper until the answers of the okhttputils requests in flight have been handled there. */
    public static void awaitAnswers() throws Exception {
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return OkHttpUtils.client().getDispatcher().getRunningCallCount() == 0;
            }
        });
        ShadowLooper.idleMainLooper();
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
