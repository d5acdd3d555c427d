package com.baidu.location;

/** Stand-in for Baidu's BDLocationListener (see LocationClient). */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
