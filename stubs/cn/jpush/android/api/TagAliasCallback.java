package cn.jpush.android.api;

import java.util.Set;

/** Stand-in for JPush's TagAliasCallback (see JPushInterface): 0 is success. */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
