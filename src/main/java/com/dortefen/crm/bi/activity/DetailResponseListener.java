/*
 * Handles a successful detail request for BiSubPieChartActivity: it unpacks the nested JSON reply
 * and opens ExcelDetailsActivity with the flattened rows and the four close dates. The extra keys
 * used here, including "closemouth", must match the ones ExcelDetailsActivity reads.
 */
package com.dortefen.crm.bi.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.bi.model.PfmDetail;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.util.AppLogger;

import java.io.Serializable;

class DetailResponseListener implements ResponseListener {
    final BiSubPieChartActivity activity;

    DetailResponseListener(BiSubPieChartActivity activity) {
        this.activity = activity;
    }

    public void handleDetailResponse(String response) {
        AppLogger.logErrorTag(BiSubPieChartActivity.TAG, "response:" + response);
        com.alibaba.fastjson.JSONObject json = JSON.parseObject(response);
        // The reply is nested twice: the top-level data field is parsed again as an object, and
        // that object's own data field holds the PfmDetail tree.
        JSONObject dataObj = JSON.parseObject(json.getString("data"));// 明细报表数据
        PfmDetail detail = JSONObject.parseObject(dataObj.getString("data"),
                PfmDetail.class);
        String closeDay = dataObj.getString("closeDay");// 日
        String closeMonth = dataObj.getString("closeMonth");// 月
        String closeQuarter = dataObj.getString("closeQuarter");// 季度
        String closeYear = dataObj.getString("closeYear");// 年
        // A null tree opens no screen, but the loading dialog is still dismissed below.
        if (detail != null) {
            Intent intent = new Intent(activity, ExcelDetailsActivity.class);
            Bundle bundle = new Bundle();
            // The flattened list must be Serializable to travel through the Bundle.
            bundle.putSerializable("detail_list",
                    (Serializable) activity.flattenPfmTree(detail));
            intent.putExtras(bundle);
            intent.putExtra("closeday", closeDay);
            intent.putExtra("closemouth", closeMonth);
            intent.putExtra("closequarter", closeQuarter);
            intent.putExtra("closeyear", closeYear);
            activity.startActivity(intent);
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(Object response) {
        this.handleDetailResponse((String) response);
    }
}
