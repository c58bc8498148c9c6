/*
 * Stand-in for OverlayOptions of the Baidu map SDK (not served by a package registry; the real SDK
 * is a map renderer). The options of something to add to the map; BaiduMap.addOverlay makes the
 * overlay from them.
 */
package com.baidu.mapapi.map;

/**
 * What an overlay is made from.
 */
public abstract class OverlayOptions {

    int zIndex;

    abstract Overlay newOverlay();
}
