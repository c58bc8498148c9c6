/*
 * Stand-in for GeoCoder of the Baidu search SDK (not served by a package registry; the real one
 * asks Baidu's server). It answers from the stand-in's own small data set (Places): an address
 * gives a place's or a city's position; a position gives the address of the nearest place within
 * reach, or else of its city, and the places near it. Each answer goes to the listener later, on
 * the main thread, as the server's answer would.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Finds positions of addresses and addresses of positions.
 */
public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        result.location = Places.geocode(option.city, option.address);
        if (result.location != null) {
            result.address = option.address;
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        LatLng point = option.location;
        List<PoiInfo> near = Places.near(point);
        result.location = point;
        result.poiList = near;
        if (!near.isEmpty()) {
            result.address = near.get(0).address;
            result.error = SearchResult.ERRORNO.NO_ERROR;
        } else if (Places.cityAt(point) != null) {
            result.address = Places.cityAt(point);
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
