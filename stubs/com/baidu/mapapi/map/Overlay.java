package com.baidu.mapapi.map;

/** Stand-in for Baidu's map Overlay (see MapView). */
public class Overlay {
    Overlay() {
    }
}
