/*
 * Stand-in for Marker of the Baidu map SDK (not served by a package registry; the real SDK is a map
 * renderer). A marker kept by the map: its position, image and whether it can be dragged.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A marker on a {@link BaiduMap}.
 */
public class Marker extends Overlay {

    LatLng position;
    BitmapDescriptor icon;
    boolean draggable;

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
