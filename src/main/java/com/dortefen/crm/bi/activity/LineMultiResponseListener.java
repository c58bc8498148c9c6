/*
 * Handles the reply to a multi-line trend request for BiLineMultiActivity: it unwraps the nested
 * payload, appends the parsed trend lines to the activity's list, redraws the chart with the
 * current date filter, then closes the loading dialog.
 */
package com.dortefen.crm.bi.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.bi.model.TrendLine;

import java.util.List;

class LineMultiResponseListener implements com.dortefen.crm.http.volley.ResponseListener {
    final BiLineMultiActivity activity;

    LineMultiResponseListener(BiLineMultiActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String result) {
        JSONObject rootJson = JSON.parseObject(result);
        JSONObject objs = JSON.parseObject(rootJson.getString("data"));
        // The root's data field is parsed again as an object, and that object's own data field
        // holds the TrendLine array.
        List<TrendLine> list = JSONObject.parseArray(objs.getString("data"), TrendLine.class);
        // A null or empty array leaves the list and chart untouched, but the dialog is still
        // dismissed.
        if (list != null && list.size() > 0) {
            activity.trendLines.addAll(list);
            activity.showTrendChart(activity.filterDateType, list);
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }
}
