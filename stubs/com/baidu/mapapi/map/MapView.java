/*
 * Stand-in for MapView of the Baidu map SDK (not served by a package registry; the real SDK is a
 * map renderer). It is a plain, empty view that holds its {@link BaiduMap} and whether its zoom and
 * scale controls show; it follows its activity's life cycle calls.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view showing a map.
 */
public class MapView extends View {

    private final BaiduMap map = new BaiduMap();
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;
    private boolean resumed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        if (options != null) {
            zoomControlsShown = options.zoomControlsEnabled;
            scaleControlShown = options.scaleControlEnabled;
        }
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        map.clear();
    }
}
