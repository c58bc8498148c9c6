/*
 * Stand-in for PoiDetailSearchOption of the Baidu search SDK (not served by a package registry):
 * the id of the place whose details are asked for.
 */
package com.baidu.mapapi.search.poi;

/**
 * What a place detail search asks for.
 */
public class PoiDetailSearchOption {

    String poiUid;

    public PoiDetailSearchOption poiUid(String poiUid) {
        this.poiUid = poiUid;
        return this;
    }
}
