/*
 * Sets the activity's privateLibInUse flag from a capacity reply; any exception while reading it,
 * such as a missing data object, goes to the activity's callback.
 */
package com.dortefen.crm.radar.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class LibraryCapacityListener implements com.dortefen.crm.http.volley.ResponseListener {

    final RadarLibraryOppActivity activity;
    
    LibraryCapacityListener(RadarLibraryOppActivity activity) {
        this.activity = activity;
    }
    

    public void checkPrivateFull(String response) {
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            JSONObject dataJsonObject = jsonObject.getJSONObject("data");
            // Equal counts give false and any difference gives true: total 20 with usable 20 gives
            // false, usable 15 gives true; a missing key reads as 0.
            if (dataJsonObject
                    .getIntValue("privateTotal") == dataJsonObject
                    .getIntValue("privateUseable")) {
                activity.privateLibInUse = false;
            } else {
                activity.privateLibInUse = true;
            }
        } catch (Exception e) {
            activity.callback.handleError(e);
        }

    }

    @Override
    public void onResponse(Object response) {
        checkPrivateFull((String) response);
    }
    
}
