package com.baidu.location;

/**
 * Stand-in for Baidu's BDLocation (see LocationClient): latitude, longitude, Baidu's locType code
 * (61 GPS fix, 161 network fix, 62 no fix) and the address (none: there is no geocoder).
 */
public class BDLocation {

    static final int GPS = 61;
    static final int NETWORK = 161;
    static final int NO_FIX = 62;

    private final int locType;
    private final double latitude;
    private final double longitude;

    BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return null;
    }
}
