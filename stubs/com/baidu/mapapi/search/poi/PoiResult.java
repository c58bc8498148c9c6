/*
 * Stand-in for PoiResult of the Baidu search SDK (not served by a package registry): one page of
 * the places a search found, and how many pages there are.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * The outcome of a place search.
 */
public class PoiResult extends SearchResult {

    List<PoiInfo> allPoi;
    int totalPageNum;

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }
}
