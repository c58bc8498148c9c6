/*
 * Handles the detail reply for BIMainActivity. The inner data object is parsed into a PfmDetail
 * and flattened through the activity, and ExcelDetailsActivity is opened with that list and the
 * four close-period strings as extras. The loading dialog is dismissed whether or not a detail was
 * parsed.
 */
package com.dortefen.crm.bi.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.bi.model.PfmDetail;
import com.dortefen.crm.util.AppLogger;

import java.io.Serializable;

class MainDetailResponseListener implements com.dortefen.crm.http.volley.ResponseListener {
    final BIMainActivity activity;

    MainDetailResponseListener(BIMainActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String result) {
        AppLogger.logErrorTag(BIMainActivity.CLASS_TAG, "response:" + result);
        JSONObject rootJson = JSON.parseObject(result);
        JSONObject objs = JSON.parseObject(rootJson.getString("data"));
        // The close values come from the same inner object as the detail and pass through as
        // strings. Each one is null when its key is absent.
        String closeDay = objs.getString("closeDay");
        String closeMonth = objs.getString("closeMonth");
        String closeQuarter = objs.getString("closeQuarter");
        String closeYear = objs.getString("closeYear");
        PfmDetail pfmDetail = JSONObject.parseObject(objs.getString("data"), PfmDetail.class);
        if (pfmDetail != null) {
            Intent intent = new Intent(activity, ExcelDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("detail_list",
                    (Serializable) activity.flattenDetails(pfmDetail));
            intent.putExtras(bundle);
            // Extras are found by exact key, so changing any of these keys, including closemouth,
            // means changing them where they are read too.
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
