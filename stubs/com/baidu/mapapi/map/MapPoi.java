/*
 * Stand-in for MapPoi of the Baidu map SDK (not served by a package registry; the real SDK is a map
 * renderer). A labelled place of the base map that a click hits: its name and position.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A place of the base map.
 */
public class MapPoi {

    private final String name;
    private final LatLng position;

    public MapPoi(String name, LatLng position) {
        this.name = name;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public LatLng getPosition() {
        return position;
    }
}
