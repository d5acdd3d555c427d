package com.baidu.mapapi.map;

/** Stand-in for Baidu's BitmapDescriptor (see MapView): a marker icon, by drawable resource id. */
public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
