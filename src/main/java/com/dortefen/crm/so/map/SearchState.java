/*
 * Holds search state: static fields for the map center, the chosen place, and a cached city and
 * keyword, plus per-instance paging data for one search.
 */
package com.dortefen.crm.so.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;

public class SearchState {
    public static LatLng centerLatLng;
    public static PoiInfo selectedPoi;
    public static String cachedCity;
    public static String cachedKeyword;
    
    public int type = 1;
    public String keyword;
    public int pageIndex = -1;
    public ArrayList<PoiInfo> poiList;
    public String searchText = "";
    public PoiResult poiResult = null;
}
