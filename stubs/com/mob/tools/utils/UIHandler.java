package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for MobTools' UIHandler (com.mob.tools.utils, shipped with ShareSDK), which no registry
 * serves. Written from its caller (common/util/ThridLoginUtil): sendMessage(msg, callback) hands the
 * message to the callback on the main thread.
 */
public class UIHandler {

    public static boolean sendMessage(Message msg, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
    }
}
