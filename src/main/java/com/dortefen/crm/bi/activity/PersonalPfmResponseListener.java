/*
 * Handles the personal performance reply for BiPersonalPfmActivity. It parses one SalesPfmDetail,
 * reveals the root and filter layouts and passes the detail to the activity for display.
 */
package com.dortefen.crm.bi.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.bi.model.SalesPfmDetail;
import com.dortefen.crm.util.AppLogger;

class PersonalPfmResponseListener implements com.dortefen.crm.http.volley.ResponseListener {
    final BiPersonalPfmActivity activity;

    PersonalPfmResponseListener(BiPersonalPfmActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String result) {
        // Dismissed before parsing so the dialog closes even if parsing throws.
        activity.dismissLoadingDialog();
        AppLogger.logErrorTag(BiPersonalPfmActivity.TAG, "response:" + result);
        JSONObject rootJson = JSON.parseObject(result);
        // Unlike the list replies, the root's data field maps straight to the model, with no
        // second nested data level.
        SalesPfmDetail pfm = JSON.parseObject(rootJson.getString("data"), SalesPfmDetail.class);
        // A null detail leaves both layouts hidden.
        if (pfm != null) {
            activity.rootLayout.setVisibility(View.VISIBLE);
            activity.filterLayout.setVisibility(View.VISIBLE);
            activity.showDetail(pfm);
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }
}
