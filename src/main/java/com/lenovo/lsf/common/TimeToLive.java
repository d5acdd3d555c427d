/*
 * Tracks a time-to-live in seconds that starts at a wall-clock effective time. The deadline is
 * stored on the monotonic elapsed-realtime clock, so isExpired is not affected by wall-clock
 * changes made after the deadline is computed. save and restore keep the ttl and the effective
 * time in SharedPreferences, and every constructor and setter recomputes the deadline.
 */
package com.lenovo.lsf.common;

import android.content.SharedPreferences;
import android.os.SystemClock;

public class TimeToLive {

    private static final String KEY_TTL = "TimeToLive.TTL";
    private static final String KEY_EFFECTIVE = "TimeToLive.EffectiveTime";

    private int ttl = 0;
    private long expiredElapsedRealTime = 0;
    private long effectiveTime = System.currentTimeMillis();
    
    public TimeToLive(int ttl) {
    	this(ttl, System.currentTimeMillis());
    }
    
    /**
     * The second argument is treated as wall-clock milliseconds, because resetExpiredTime
     * subtracts it from currentTimeMillis.
     */
    public TimeToLive(int ttl, long elapsedRealtimeMills) {
    	this.ttl = ttl;
    	this.effectiveTime = elapsedRealtimeMills;
        resetExpiredTime();
    }
    
    private void resetExpiredTime()
    {
    	// 提前一分钟失效
    	expiredElapsedRealTime = SystemClock.elapsedRealtime() + ttl*1000 - (System.currentTimeMillis() - effectiveTime) - 60*1000;
    }

    public static TimeToLive restore(SharedPreferences pref) {
        assert pref != null;
        // Missing keys give ttl 0 and effective time 0, which puts the deadline far in the past,
        // so the restored value is already expired.
        return new TimeToLive(pref.getInt(KEY_TTL, 0), pref.getLong(KEY_EFFECTIVE, 0));
    }

    public long getEffectiveTime()
    {
    	return effectiveTime;
    }
    
    public int getTtl() {
        return ttl;
    }

    public boolean isExpired() {
        return SystemClock.elapsedRealtime() > expiredElapsedRealTime;
    }

    public void save(SharedPreferences.Editor editor) {
        assert editor != null;
        editor.putInt(KEY_TTL, ttl);
        editor.putLong(KEY_EFFECTIVE, effectiveTime);
    }
    
    public void setEffectiveTime(long effectiveTime)
    {
    	this.effectiveTime = effectiveTime;
        resetExpiredTime();
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
        resetExpiredTime();
    }
    
    @Override
    public String toString()
    {
    	return "ttl="+ttl+":expiredElapsedRealTime="+expiredElapsedRealTime+":effectiveTime="+effectiveTime;
    }
}
