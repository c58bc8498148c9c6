package com.dortefen.crm.activity.bi;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.bi.BiBaseInfo;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;

import java.util.List;

/**
 * Parses the data array from the response into biInfoList, refreshes the adapter and starts the
 * finish-rate animation.
 */
class BIMainResponseListener implements ResponseListener {

    final BIMainActivity activity;

    BIMainResponseListener(BIMainActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String result) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            String dataString = jsonObject.getString("data");
            final List<BiBaseInfo> item = JSON.parseArray(dataString,
                    BiBaseInfo.class);
            // A successful response swaps the timeout view back to loadTimeoutLayout.
            if (activity.timeoutLayout.getVisibility() == View.VISIBLE) {
                activity.timeoutLayout.setVisibility(View.GONE);
                activity.loadTimeoutLayout.setVisibility(View.VISIBLE);
            }
            if (item != null) {
                // A null list or adapter only toasts and logs; the following addAll or notify then
                // throws and lands in the catch as a ParseError.
                if (activity.biInfoList == null) {
                    AppUtil.showToast(activity, "mItemList = null", false);
                    AppLogger.logDebugTag("BIMainActivity", "mItemList = null");
                } else {
                    activity.biInfoList.clear();
                }
                if (activity.biAdapter == null) {
                    AppUtil.showToast(activity, "mAdapter = null", false);
                    AppLogger.logDebugTag("BIMainActivity", "mAdapter = null");
                }
                activity.biInfoList.addAll(item);
                activity.biAdapter.notifyDataSetChanged();
                activity.startFinishRateTimer(item);
            }
        } catch (Exception exception) {
            activity.callback.handleError(new ParseError());
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(Object result) {
        handleResponse((String) result);
    }

}
