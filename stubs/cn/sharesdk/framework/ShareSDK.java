package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ShareSDK (cn.sharesdk.framework, a sign-in and share service by Mob), which no
 * registry serves. Written from its callers (common/util/ThridLoginUtil, util/ShareSDKUtil):
 * initSDK(ctx) and getPlatform(name). Each platform is one object per name, so that a test can give
 * it the account it signs in with (Platform.setTestAccount).
 */
public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<String, Platform>();

    /** ShareSDK reads its app key here; the stand-in needs nothing. */
    public static void initSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform p = PLATFORMS.get(name);
        if (p == null) {
            p = Wechat.NAME.equals(name) ? new Wechat() : new Platform(name);
            PLATFORMS.put(name, p);
        }
        return p;
    }
}
