package com.lenovo.lenovomall.testutil;

import android.os.Looper;

import com.lenovo.stub.mall.MallServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Shadows;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Runs the mall-server stand-in (com.lenovo.stub.mall.MallServer) for each test, answering from a
 * folder of src/test/resources laid out as host/path, e.g. {@code new MallServerRule("mall/home")}
 * serves src/test/resources/mall/home/m.shop.example/android/data/x.json for
 * http://m.shop.example/android/data/x.json. Each test starts with no recorded requests.
 * Under Robolectric the app's callbacks come back through the main looper: idleUntil / awaitRequest
 * run it until a condition holds.
 */
public class MallServerRule extends ExternalResource {

    private static final long TIMEOUT_MS = 10000;

    private final String resourceFolder;
    private MallServer server;

    public MallServerRule(String resourceFolder) {
        this.resourceFolder = resourceFolder;
    }

    @Override
    protected void before() throws Throwable {
        server = new MallServer(folder(resourceFolder));
        server.start();
    }

    @Override
    protected void after() {
        try {
            server.stop();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public MallServer server() {
        return server;
    }

    /** Runs the main looper until the app has requested url (with or without a query string). */
    public MallServer.Request awaitRequest(final String url) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.findRequest(url) != null;
            }
        });
        return server.findRequest(url);
    }

    /** Runs the main looper (and lets background threads work) until condition holds; fails after 10 s. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + TIMEOUT_MS + " ms");
            }
            Thread.sleep(10);
        }
    }

    private static File folder(String name) throws URISyntaxException {
        URL url = MallServerRule.class.getClassLoader().getResource(name);
        if (url == null) {
            throw new IllegalArgumentException("no test resource folder " + name);
        }
        return new File(url.toURI());
    }
}
