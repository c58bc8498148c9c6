/*
 * Decides whether the RadarMain4ClientFragment may add another opportunity, using the private
 * capacity figures in the response's data object. Parse failures go to the activity callback.
 */
package com.dortefen.crm.radar.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.http.volley.ResponseListener;

class PrivateUseableResponseListener implements ResponseListener {
    final RadarMain4ClientFragment fragment;

    PrivateUseableResponseListener(RadarMain4ClientFragment fragment) {
        this.fragment = fragment;
    }

    public void handlePrivateUseableResponse(String response) {
        JSONObject data;
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            data = jsonObject.getJSONObject("data");

            // Adding is blocked when the two figures are equal. For example, 20 and 20 blocks it,
            // while 20 and 15 allows it. fastjson's getIntValue reads a missing field as 0, so two
            // missing fields also block adding.
            if (data.getIntValue("privateTotal") == data.getIntValue("privateUseable")) {
                fragment.canAddOpp = false;
            } else {
                fragment.canAddOpp = true;
            }
        } catch (Exception e) {
            BaseActivity baseActivity = (BaseActivity) fragment.getActivity();
            baseActivity.callback.onError(e);
        }
    }

    @Override
    public void onResponse(Object response) {
        handlePrivateUseableResponse((String) response);
    }
}
