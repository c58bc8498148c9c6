/*
 * Handles the reply to a single-line trend request for BiLineSingleActivity: the nested data array
 * is parsed as TrendLine objects, and the first line's trend points are appended to the activity's
 * list and charted before the loading dialog is closed.
 */
package com.dortefen.crm.bi.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.bi.model.TrendLine;

import java.util.List;

class LineSingleResponseListener implements com.dortefen.crm.http.volley.ResponseListener {
    final BiLineSingleActivity activity;

    LineSingleResponseListener(BiLineSingleActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String result) {
        JSONObject rootJson = JSON.parseObject(result);
        JSONObject objs = JSON.parseObject(rootJson.getString("data"));
        List<TrendLine> list = JSONObject.parseArray(objs.getString("data"), TrendLine.class);
        // Only element 0 is used, so any further lines in the array are ignored. An empty array
        // changes nothing.
        if (list != null && list.size() > 0) {
            activity.orgPfmList.addAll(list.get(0).getTrendData());
            activity.renderChart(activity.filterDateType, list.get(0).getTrendData());
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }
}
