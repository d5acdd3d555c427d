package com.lenovo.lenovomall.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lenovo.lenovomall.dbhelper.SqlImpl;
import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.stub.mall.MallServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * J13 analytics. collectdataphone.json (test resources bg/analytics) names the report URL
 * http://analytics.shop.example/collect.php?, site 7 and a 1 s period.
 */
@RunWith(RobolectricTestRunner.class)
public class PassParameterTest {

    static final String COLLECT = "http://analytics.shop.example/collect.php";

    @Rule
    public MallServerRule mall = new MallServerRule("bg/analytics");

    @Test
    public void startRecordAndEventsAreSentOnePerTick() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // what MainActivityShop.initViews does: the link URL first, then the instance
        PassParameter.setlinkurl("http://m.shop.example/android/data/collectdataphone.json");
        PassParameter parameter = PassParameter.getInstance(activity);
        parameter.startAppParameter();

        String start = mall.awaitRequest(COLLECT).url; // the first tick, 5 s after the start
        assertTrue(start, start.startsWith(COLLECT + "?AWS=7&AUC="));
        assertTrue(start, start.contains("&ATP=android&") && start.contains("&AVR=5.3.4&")
                && start.contains("&ACH=lenovomall&") && start.contains("&AST="));

        PassParameter.eventAnalysisParameter("MainActivityShop", "首页-底部icon-分类");
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent(COLLECT).size() == 2;
            }
        });
        String event = URLDecoder.decode(sent(COLLECT).get(1), "UTF-8");
        assertTrue(event, event.startsWith(COLLECT + "?AWS=7&AUC=")
                && event.contains("&AACT=MainActivityShop&AEVT=首页-底部icon-分类&AST="));
        assertEquals(0, queued());
    }

    @Test
    public void emptyQueueSendsNothing() throws Exception {
        PassParameter parameter = PassParameter.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
        parameter.exectue(); // a tick with nothing queued
        assertTrue(mall.server().getRequests().isEmpty());
    }

    private List<String> sent(String url) {
        List<String> urls = new ArrayList<String>();
        for (MallServer.Request r : mall.server().getRequests()) {
            if (r.url.startsWith(url + "?")) {
                urls.add(r.url);
            }
        }
        return urls;
    }

    private static int queued() {
        return new SqlImpl(RuntimeEnvironment.getApplication()).searchAllData(AllData.class).size();
    }
}
