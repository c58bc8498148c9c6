/*
 * Stand-in for PoiInfo of the Baidu search SDK (not served by a package registry): one place that
 * a search found, with its id, name, address, city, phone and position.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * A place found by a search.
 */
public class PoiInfo {

    public String uid;
    public String name;
    public String address;
    public String city;
    public String phoneNum;
    public LatLng location;
}
