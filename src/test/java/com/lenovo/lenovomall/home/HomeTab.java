package com.lenovo.lenovomall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.dbhelper.SqlImpl;
import com.lenovo.lenovomall.entity.AllData;
import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lenovomall.testutil.Shop;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the home-tab tests share (with testutil.Shop): the URL directory a former start would leave,
 * the home tab's cells of MainActivityShop, and reading and clicking them as a user would.
 */
public class HomeTab {

    public static final String PAGE = "http://m.mall.example/android/data/1/appcontentnew.json";
    /** Keys whose defaults are https:// (refused here) or that a test points elsewhere. */
    public static final String PRICE = "http://price.mall.example/cache/query?m=hmget&k=product_price&f=";
    public static final String GUESS = "http://m.mall.example/api/products/getinstantpersonalization?nums=18";

    /** The URL directory a former start leaves (by default: the price and guess keys pointed at the stand-in). */
    public static Application prepare(String... urlDirectory) {
        Shop.urlDirectory(urlDirectory.length > 0 ? urlDirectory : new String[] {"getPriceUrl", PRICE, "guestInterestUrl", GUESS});
        return RuntimeEnvironment.getApplication();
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

    /** Runs the app until view shows texts (the cells fill in as their answers come). */
    public static void awaitTexts(final View view, String... expected) throws Exception {
        final List<String> want = java.util.Arrays.asList(expected);
        try {
            MallServerRule.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return Shop.texts(view).equals(want);
                }
            });
        } catch (AssertionError e) {
            assertEquals(want, Shop.texts(view));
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
