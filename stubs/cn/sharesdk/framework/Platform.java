package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for a ShareSDK platform (see ShareSDK). showUser signs in and fetches the user's data;
 * as with the real service, the listener hears back on a worker thread. Without an account the
 * sign-in answers "cancelled" (onCancel); a test may set the account (its user data, e.g.
 * unionid / nickname / headimgurl for WeChat) with setTestAccount, and then onComplete gets it.
 */
public class Platform {

    /** ShareSDK's action code for "get user info". */
    private static final int ACTION_USER_INFOR = 8;

    private final String name;
    private PlatformActionListener listener;
    private HashMap<String, Object> testAccount;

    protected Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** A test's own call: the account that sign-in returns (null: sign-in is cancelled). */
    public synchronized void setTestAccount(HashMap<String, Object> userData) {
        this.testAccount = userData;
    }

    public void showUser(String account) {
        final PlatformActionListener l = listener;
        final HashMap<String, Object> user;
        synchronized (this) {
            user = testAccount == null ? null : new HashMap<String, Object>(testAccount);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (user != null) {
                    l.onComplete(Platform.this, ACTION_USER_INFOR, user);
                } else {
                    l.onCancel(Platform.this, ACTION_USER_INFOR);
                }
            }
        }, "ShareSDK-" + name).start();
    }
}
