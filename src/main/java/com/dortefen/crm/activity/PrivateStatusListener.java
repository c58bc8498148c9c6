/*
 * Reads the private-library quota from the reply and switches the library screen's autoLoadEnabled
 * flag.
 */
package com.dortefen.crm.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ResponseListener;

class PrivateStatusListener implements ResponseListener {
    final LibraryOppActivity activity;

    PrivateStatusListener(LibraryOppActivity activity) {
        this.activity = activity;
    }

    public void handlePrivateStatus(String response) {
        try {
            JSONObject j = JSON.parseObject(response);
            JSONObject dataJ = j.getJSONObject("data");
            int num = dataJ.getIntValue("privateTotal");
            int num1 = dataJ.getIntValue("privateUseable");

            // Auto-load is turned off only when the total equals the usable count. For example, 20
            // and 20 gives false and 20 and 15 gives true; missing keys read as 0 and 0, which
            // also gives false.
            if (num == num1) {
                activity.autoLoadEnabled = false;
            } else {
                activity.autoLoadEnabled = true;
            }
        } catch (Exception e) {
            // A missing "data" object reaches this handler and leaves autoLoadEnabled unchanged.
            activity.callback.handleException(e);
        }
    }

    @Override
    public void onResponse(Object response) {
        handlePrivateStatus((String) response);
    }
}
