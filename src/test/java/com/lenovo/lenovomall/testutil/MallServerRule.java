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
 * http://m.shop.example/android/data/x.json. Each test starts with no recorded requests, and with
 * the app's static state as in a new process (Shop.reset, again after the test); https:// goes to
 * the stand-in too, which refuses it (no request leaves the JVM).
 * Under Robolectric the app's callbacks come back through the main looper: idleUntil / awaitRequest
 * run it until a condition holds.
 */
public class MallServerRule extends ExternalResource {

    private static final long TIMEOUT_MS = 10000;

    private final String resourceFolder;
    private MallServer server;

    /** resourceFolder null: the test names its folder with serve(). */
    public MallServerRule(String resourceFolder) {
        this.resourceFolder = resourceFolder;
    }

    @Override
    protected void before() throws Throwable {
        Shop.reset();
        if (resourceFolder != null) {
            serve(resourceFolder);
        }
    }

    @Override
    protected void after() {
        Shop.reset(); // no timer of this test runs on into the next
        try {
            if (server != null) {
                server.stop();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Serves resourceFolder from now on (one of several answers to the same URLs). */
    public MallServer serve(String resourceFolder) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new MallServer(folder(resourceFolder));
        server.start();
        System.setProperty("https.proxyHost", System.getProperty("http.proxyHost"));
        System.setProperty("https.proxyPort", System.getProperty("http.proxyPort"));
        return server;
    }

    public MallServer server() {
        return server;
    }

    /** How many times the app has requested url (the full URL, query string included). */
    public int count(String url) {
        int n = 0;
        for (MallServer.Request r : server.getRequests()) {
            n += r.url.equals(url) ? 1 : 0;
        }
        return n;
    }

    /** Runs the main looper until the app has requested url (with or without a query string). */
    public MallServer.Request awaitRequest(final String url) throws Exception {
        try {
            idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return server.findRequest(url) != null;
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("no request for " + url);
        }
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
