package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Baidu's map SDK (com.baidu.mapapi), which no registry serves: the map renderer.
 * Written from its caller (ServeActivityBak): the MapView in the layout, getMap(), and the
 * lifecycle calls. It draws no map; its BaiduMap keeps the map type, the overlays added and the
 * marker-click listener.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
