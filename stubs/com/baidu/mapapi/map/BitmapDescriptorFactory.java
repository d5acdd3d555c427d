package com.baidu.mapapi.map;

/** Stand-in for Baidu's BitmapDescriptorFactory (see MapView). */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
