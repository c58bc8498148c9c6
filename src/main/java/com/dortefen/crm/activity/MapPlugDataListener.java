/*
 * Handles the map's point-of-interest data reply by passing the "data" array of the parsed reply
 * to the activity's onPoisLoaded.
 */
package com.dortefen.crm.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dortefen.crm.http.volley.ResponseListener;

class MapPlugDataListener implements ResponseListener {
    final MapPlugActivity activity;

    MapPlugDataListener(MapPlugActivity activity) {
        this.activity = activity;
    }

    public void handleDataArray(String response) {
        try {
            JSONArray dataArr = JSON.parseObject(response).getJSONArray("data");
            // If "data" is absent, getJSONArray returns null and that null is what onPoisLoaded
            // receives.
            activity.onPoisLoaded(dataArr);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResponse(Object response) {
        handleDataArray((String) response);
    }
}
