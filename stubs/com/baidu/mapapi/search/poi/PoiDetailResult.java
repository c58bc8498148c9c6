/*
 * Stand-in for PoiDetailResult of the Baidu search SDK (not served by a package registry): the
 * details of one place, here its kind (tag).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * The outcome of a place detail search.
 */
public class PoiDetailResult extends SearchResult {

    String tag;

    public String getTag() {
        return tag;
    }
}
