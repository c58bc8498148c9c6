/*
 * Stand-in for InfoWindow of the Baidu map SDK (not served by a package registry; the real SDK is a
 * map renderer). The pop-up shown over a map point; the app only keeps and hides it.
 */
package com.baidu.mapapi.map;

/**
 * A pop-up window over the map.
 */
public class InfoWindow {
}
