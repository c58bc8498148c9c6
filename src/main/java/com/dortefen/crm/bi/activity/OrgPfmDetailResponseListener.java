/*
 * Handles the sales-detail reply for BiOrgPfmActivity. The inner data object yields a SaleDetail
 * list and four close-period strings, and SalesExcelDetailsActivity is opened with them as extras.
 * The loading dialog is dismissed afterwards, including when no list was parsed.
 */
package com.dortefen.crm.bi.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.bi.model.SaleDetail;
import com.dortefen.crm.util.AppLogger;

import java.io.Serializable;
import java.util.List;

class OrgPfmDetailResponseListener implements com.dortefen.crm.http.volley.ResponseListener {
    final BiOrgPfmActivity activity;

    OrgPfmDetailResponseListener(BiOrgPfmActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String result) {
        AppLogger.logErrorTag(BiOrgPfmActivity.TAG, "response:" + result);
        JSONObject rootJson = JSON.parseObject(result);
        JSONObject objs = JSON.parseObject(rootJson.getString("data"));
        // The list and the close values are read from the same inner object. Any missing close key
        // gives null, which is passed on unchanged.
        List<SaleDetail> detailList = JSONObject.parseArray(objs.getString("data"), SaleDetail.class);
        String closeDay = objs.getString("closeDay");
        String closeMonth = objs.getString("closeMonth");
        String closeQuarter = objs.getString("closeQuarter");
        String closeYear = objs.getString("closeYear");
        // An empty but present array still opens the detail screen; only a null result skips it.
        if (detailList != null) {
            Intent intent = new Intent(activity, SalesExcelDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("detail_list",
                    (Serializable) detailList);
            intent.putExtras(bundle);
            // Keys match those used by MainDetailResponseListener, including closemouth, and are
            // found by exact string.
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
        handleResponse((String) response);
    }
}
