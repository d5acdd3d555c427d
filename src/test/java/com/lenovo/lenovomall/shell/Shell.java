package com.lenovo.lenovomall.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.common.bean.CommonUrlChildBean;
import com.lenovo.lenovomall.common.util.Util;
import com.lenovo.lenovomall.home.service.FloatViewService;
import com.lenovo.lenovomall.testutil.MallServerRule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Starting the shell (MainActivityShop) under Robolectric, and the next activity the app starts. */
public class Shell {

    /** Android creates the FloatViewService the home tab binds; Robolectric does not (see StartApp). */
    public static ActivityController<MainActivityShop> start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, FloatViewService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, FloatViewService.class),
                Robolectric.buildService(FloatViewService.class, bind).create().get().onBind(bind));
        intent.setClass(app, MainActivityShop.class);
        return Robolectric.buildActivity(MainActivityShop.class, intent).setup();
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

    /** Runs the main looper until the app starts an activity; returns its intent. */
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
}
