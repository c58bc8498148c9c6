/*
 * Handles the sales list reply for BiOrgPfmActivity. The inner data array is parsed as SalesPfm
 * rows, and the list, filter bar and title-bar right layout are made visible before the activity
 * renders them.
 */
package com.dortefen.crm.bi.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.bi.model.SalesPfm;
import com.dortefen.crm.util.AppLogger;

import java.util.List;

class OrgPfmResponseListener implements com.dortefen.crm.http.volley.ResponseListener {
    final BiOrgPfmActivity activity;

    OrgPfmResponseListener(BiOrgPfmActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String result) {
        // The dialog is closed before parsing, so it is gone even if parsing throws. The call at
        // the end runs only when parsing succeeds.
        activity.dismissLoadingDialog();
        AppLogger.logErrorTag(BiOrgPfmActivity.TAG, "response:" + result);
        JSONObject rootJson = JSON.parseObject(result);
        JSONObject objs = JSON.parseObject(rootJson.getString("data"));
        List<SalesPfm> salesPfms = JSONObject.parseArray(objs.getString("data"), SalesPfm.class);
        // A null array leaves the views hidden as they were; an empty array still shows them.
        if (salesPfms != null) {
            activity.listView.setVisibility(View.VISIBLE);
            activity.filterLayout.setVisibility(View.VISIBLE);
            activity.titleBar.setRightLayoutVisiable(true);
            activity.showSalesList(salesPfms);
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }
}
