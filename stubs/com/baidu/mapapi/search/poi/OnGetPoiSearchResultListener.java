/*
 * Stand-in for OnGetPoiSearchResultListener of the Baidu search SDK (not served by a package
 * registry): told the outcome of place searches and place detail searches.
 */
package com.baidu.mapapi.search.poi;

/**
 * Receives place search results.
 */
public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
