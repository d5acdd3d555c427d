package com.lenovo.lenovomall.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lenovo.lenovomall.common.handler.NetworkHandler;
import com.lenovo.lenovomall.common.interfaces.INetObserver;
import com.lenovo.lenovomall.remote.serves.PlugServes;
import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lenovomall.testutil.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * J14: connectivity broadcasts reach NetReceiver (registered as MainActivityShop registers it) and
 * NetworkHandler's observers; PlugServes reads its plug-in list (bg/net: an empty one) again when
 * the network returns.
 */
@RunWith(RobolectricTestRunner.class)
public class NetReceiverTest {

    static final String LIST = "http://plugins.example/release/plugin/commonPlugin.json";

    @Rule
    public MallServerRule mall = new MallServerRule("bg/net");

    @Test
    public void networkStateReachesObserversAndPlugServesChecksAgainOnReturn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shop.urlDirectory("c2cPlug", LIST); // its default is https://
        Robolectric.buildService(PlugServes.class, shadowOf(app).getNextStartedService()).create();
        awaitLists(1);
        final List<Boolean> states = new ArrayList<Boolean>();
        NetworkHandler.getInstance().addNetObserver(new INetObserver() {
            @Override
            public void updateNetState(boolean state) {
                states.add(state);
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        app.registerReceiver(new NetReceiver(), filter);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        awaitLists(2);
        assertEquals(Arrays.asList(false, true), states);
    }

    private void awaitLists(final int n) throws Exception {
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mall.count(LIST) == n;
            }
        });
    }
}
