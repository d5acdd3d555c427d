package com.baidu.mapapi.map;

/** Stand-in for Baidu's InfoWindow (see MapView); ServeActivityBak only declares a field of it. */
public class InfoWindow {
}
