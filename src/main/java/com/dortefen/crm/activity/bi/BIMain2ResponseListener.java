package com.dortefen.crm.activity.bi;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.bi.BiBaseInfo;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.util.AppLogger;

import java.util.List;

/**
 * Handles the BI main list response: replaces the activity's item list with the parsed "data"
 * array and refreshes the adapter.
 */
class BIMain2ResponseListener implements ResponseListener {
    final BIMainActivity2 activity;

     BIMain2ResponseListener(BIMainActivity2 bIMainActivity2) {
        this.activity = bIMainActivity2;
    }

    public void handleResponse(String response) {
        try {
            List baseInfos = JSON.parseArray(JSON.parseObject(response).getString("data"), BiBaseInfo.class);
            // A successful reply means the earlier timeout view no longer applies.
            if (this.activity.timeoutLayout.getVisibility() == View.VISIBLE) {
                this.activity.timeoutLayout.setVisibility(View.GONE);
                this.activity.loadTimeoutLayout.setVisibility(View.VISIBLE);
            }
            if (baseInfos != null) {
                if (this.activity.biInfoList == null) {
                    AppUtil.showToast(this.activity, "mItemList = null", false);
                    AppLogger.logDebugTag("BIMainActivity", "mItemList = null");
                } else {
                    this.activity.biInfoList.clear();
                }
                if (this.activity.biAdapter == null) {
                    AppUtil.showToast(this.activity, "mAdapter = null", false);
                    AppLogger.logDebugTag("BIMainActivity", "mAdapter = null");
                }
                // Runs even when the null check above only logged and toasted, so a null list or
                // adapter still throws here and ends in the ParseError path.
                this.activity.biInfoList.addAll(baseInfos);
                this.activity.biAdapter.notifyDataSetChanged();
                this.activity.startFinishRateTimer(baseInfos);
            }
        } catch (Exception e) {
            // Any parse or UI failure is reported as a ParseError through the activity's shared
            // error callback.
            this.activity.callback.onErrorResponse(new ParseError());
        }
        // Outside the try block so the loading dialog closes on both success and failure.
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }
}
