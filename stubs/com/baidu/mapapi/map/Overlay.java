/*
 * Stand-in for Overlay of the Baidu map SDK (not served by a package registry; the real SDK is a
 * map renderer). Something added to a map: it keeps its z-index and extra data, and can be taken
 * off its map again.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

/**
 * An overlay on a {@link BaiduMap}.
 */
public class Overlay {

    BaiduMap map;
    int zIndex;
    private Bundle extraInfo;

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
