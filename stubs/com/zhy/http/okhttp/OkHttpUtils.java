package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.OkHttpClient;
import com.zhy.http.okhttp.builder.GetBuilder;

/**
 * Stand-in for okhttputils (com.zhy:okhttputils 2.0.x, okhttp-2 flavour), which no registry serves.
 * Written from its callers: {@code OkHttpUtils.get().url(u).addHeader(k, v).build().execute(callback)}.
 * The requests are real: okhttp 2.7.5 runs them on its own threads, and the callbacks are
 * delivered on the main thread.
 */
public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** The shared okhttp client (honours the JVM's proxy settings like any okhttp client). */
    public static OkHttpClient client() {
        return CLIENT;
    }

    /** Runs r on the main thread. */
    public static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
