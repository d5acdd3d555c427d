package com.lenovo.lenovomall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.bean.CommonUrlChildBean;
import com.lenovo.lenovomall.common.config.Global;
import com.lenovo.lenovomall.common.handler.NetworkHandler;
import com.lenovo.lenovomall.common.manager.ExtraADManager;
import com.lenovo.lenovomall.common.util.Util;
import com.lenovo.lenovomall.dbhelper.SqlImpl;
import com.lenovo.lenovomall.entity.AllData;
import com.lenovo.lenovomall.entity.PassParameter;
import com.lenovo.lenovomall.home.service.FloatViewService;
import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lenovomall.util.TimerImp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the home-tab tests share: a new process (the app's singletons of a former test dropped),
 * the URL directory a former start would leave, the home tab of MainActivityShop, and reading and
 * clicking its cells as a user would.
 */
public class HomeTab {

    public static final String PAGE = "http://m.mall.example/android/data/1/appcontentnew.json";
    /** Keys whose defaults are https:// (refused here) or that a test points elsewhere. */
    public static final String PRICE = "http://price.mall.example/cache/query?m=hmget&k=product_price&f=";
    public static final String GUESS = "http://m.mall.example/api/products/getinstantpersonalization?nums=18";

    /** As in a new process; the proxies refuse https://; the floating-ad service binds as on Android. */
    public static Application prepare(String... urlDirectory) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty("https.proxyHost", System.getProperty("http.proxyHost"));
        System.setProperty("https.proxyPort", System.getProperty("http.proxyPort"));
        for (Class<?> type : new Class<?>[] {PassParameter.class, NetworkHandler.class, ExtraADManager.class}) {
            for (Field f : type.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    if (f.get(null) instanceof TimerImp) {
                        ((TimerImp) f.get(null)).cancel();
                    }
                    f.set(null, null);
                }
            }
        }
        Global.PlugJson = null;
        List<CommonUrlChildBean> urls = new ArrayList<CommonUrlChildBean>();
        String[] pairs = urlDirectory.length > 0 ? urlDirectory : new String[] {"getPriceUrl", PRICE, "guestInterestUrl", GUESS};
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            CommonUrlChildBean bean = new CommonUrlChildBean();
            bean.setType(pairs[i]);
            bean.setUrl(pairs[i + 1]);
            urls.add(bean);
        }
        Util.setCommonUrlDetail(urls);
        Intent bind = new Intent(app, FloatViewService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, FloatViewService.class),
                Robolectric.buildService(FloatViewService.class, bind).create().get().onBind(bind));
        return app;
    }

    public static MainActivityShop start() {
        return Robolectric.buildActivity(MainActivityShop.class).setup().get();
    }

    /** The home tab's stack of cells, once it holds n. */
    public static LinearLayout awaitCells(Activity activity, final int n) throws Exception {
        final LinearLayout container = (LinearLayout) activity.findViewById(R.id.home_container);
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return container.getChildCount() == n;
            }
        });
        return container;
    }

    /** The cell at index i of the stack (its fragment's view). */
    public static View cell(LinearLayout cells, int i) {
        return ((ViewGroup) cells.getChildAt(i)).getChildAt(0);
    }

    /** Texts shown (visible) in view, in layout order. */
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

    /** Runs the app until view shows texts (the cells fill in as their answers come). */
    public static void awaitTexts(final View view, String... expected) throws Exception {
        final List<String> want = java.util.Arrays.asList(expected);
        try {
            MallServerRule.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return texts(view).equals(want);
                }
            });
        } catch (AssertionError e) {
            assertEquals(want, texts(view));
        }
    }

    public static void awaitVisibility(final View view, final int visibility) throws Exception {
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getVisibility() == visibility;
            }
        });
    }

    /** Taps the item showing text (a list/grid item, or the nearest view with a click listener). */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        tap(view);
    }

    /** Taps the first view under root that has a click listener. */
    public static void tapFirst(View root) {
        tap(firstClickable(root));
    }

    private static void tap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("nothing to tap at " + view);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View firstClickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstClickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Pulls the page down past the refresh header and lets go, as a finger would. */
    public static void pullDown(View swipe) {
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 500; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 100, 500, 0));
    }

    /** The activity the app started last (null if none); the main looper runs first. */
    public static Intent nextActivity() {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Event names (touch page names) of the analytics records queued so far. */
    public static List<String> events() {
        List<String> names = new ArrayList<String>();
        for (Object o : new SqlImpl(RuntimeEnvironment.getApplication()).searchAllData(AllData.class)) {
            if (((AllData) o).getTouchPageName() != null) {
                names.add(((AllData) o).getTouchPageName());
            }
        }
        return names;
    }
}
