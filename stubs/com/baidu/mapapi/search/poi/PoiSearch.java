/*
 * Stand-in for PoiSearch of the Baidu search SDK (not served by a package registry; the real one
 * asks Baidu's server). It answers from the stand-in's own small data set (Places): the places of
 * the city whose name, address or kind holds the keyword, a page of PAGE_SIZE at a time, and a
 * place's details by its id. Each answer goes to the listener later, on the main thread, as the
 * server's answer would.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches places.
 */
public class PoiSearch {

    static final int PAGE_SIZE = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = Places.search(option.city, option.keyword);
        final PoiResult result = new PoiResult();
        result.totalPageNum = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int from = Math.max(0, option.pageNum) * PAGE_SIZE;
        if (from < found.size()) {
            result.allPoi = new ArrayList<PoiInfo>(
                    found.subList(from, Math.min(found.size(), from + PAGE_SIZE)));
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        final PoiDetailResult result = new PoiDetailResult();
        result.tag = Places.tagOf(option.poiUid);
        if (result.tag != null) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiDetailResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
