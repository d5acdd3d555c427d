package com.baidu.mapapi.map;

/** Stand-in for Baidu's OverlayOptions (see MapView): what BaiduMap.addOverlay makes an overlay of. */
public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
