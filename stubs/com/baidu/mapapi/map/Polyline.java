/*
 * Stand-in for Polyline of the Baidu map SDK (not served by a package registry; the real SDK is a
 * map renderer). A line kept by the map: its points, width, colour and style.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * A line on a {@link BaiduMap}.
 */
public class Polyline extends Overlay {

    List<LatLng> points;
    int width;
    int color;
    boolean dottedLine;
}
