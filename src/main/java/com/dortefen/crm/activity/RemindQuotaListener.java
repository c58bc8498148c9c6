/*
 * Handles the quota reply for RemindActivity. It reads the temporary and private totals and usable
 * amounts, and turns off load-more when both pools are fully usable. Otherwise it leaves
 * canLoadMore as it was.
 */
package com.dortefen.crm.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ResponseListener;

class RemindQuotaListener implements ResponseListener {
    final RemindActivity activity;

    RemindQuotaListener(RemindActivity remindactivity) {
        super();
        this.activity = remindactivity;
    }

    public void handleQuota(String response) {
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            JSONObject data = jsonObject.getJSONObject("data");
            int tmpTotal = data.getIntValue("tmpTotal");
            int tmpUseable = data.getIntValue("tmpUseable");
            int privateTotal = data.getIntValue("privateTotal");
            int privateUseable = data.getIntValue("privateUseable");

            // Example: tmpTotal 5, tmpUseable 5, privateTotal 20, privateUseable 20 disables
            // load-more. If privateUseable were 19, canLoadMore would stay untouched. Missing keys
            // read as 0, so an empty data object also matches.
            if (tmpTotal == tmpUseable && privateTotal == privateUseable) {
                activity.canLoadMore = false;
            }
        } catch (Exception e) {
            activity.callback.onError(e);
        }
    }

    public void onResponse(Object contentAsString) {
        handleQuota((String) contentAsString);
    }
}
