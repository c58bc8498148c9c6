/*
 * Turns a successful org performance reply into the list on BiSubPieChartActivity. It shows the
 * title bar's right layout, the list and the filter bar, hides noPriLayout, and then hands the
 * rows to showPfmList.
 */
package com.dortefen.crm.bi.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.bi.model.OrgPfm;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.util.AppLogger;

import java.util.List;

class PieChartResponseListener implements ResponseListener {
    final BiSubPieChartActivity activity;

    PieChartResponseListener(BiSubPieChartActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        activity.dismissLoadingDialog();
        AppLogger.logErrorTag(BiSubPieChartActivity.TAG, "response:" + response);
        JSONObject json = JSON.parseObject(response);
        // The nesting matches the detail reply: the outer data field is parsed again, and its
        // inner data field holds the OrgPfm array.
        JSONObject orgObj = JSON.parseObject(json.getString("data"));
        List<OrgPfm> data = JSONObject.parseArray(orgObj.getString("data"), OrgPfm.class);
        // When there is no array, the views keep their current visibility.
        if (data != null) {
            activity.titleBar.setRightLayoutVisiable(true);
            activity.biList.setVisibility(View.VISIBLE);
            activity.filterLayout.setVisibility(View.VISIBLE);
            activity.noPriLayout.setVisibility(View.GONE);
            activity.showPfmList(data);
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(Object response) {
        this.handleResponse((String) response);
    }
}
