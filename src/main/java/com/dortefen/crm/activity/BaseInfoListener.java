/*
 * Handles the reply to a base-info request for the opportunity library screen. It parses the
 * "data" member into a BaseInfo and opens the opportunity detail screen with that info and the
 * screen's library context. A parse failure is reported to the activity's callback as a
 * ParseError, and the loading dialog is dismissed on every path that leaves the try block.
 */
package com.dortefen.crm.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.util.AppLogger;

class BaseInfoListener implements ResponseListener {
    final LibraryOppActivity activity;

    BaseInfoListener(LibraryOppActivity activity) {
        this.activity = activity;
    }

    public void handleBaseInfo(String response) {
        AppLogger.logDebugTag("BaseInfoReqListener", response);

        try {
            JSONObject j = JSON.parseObject(response);
            String newsObj = j.getString("data");
            BaseInfo info = JSON.parseObject(newsObj, BaseInfo.class);

            // A null BaseInfo, for example when "data" is absent, opens nothing and only reaches
            // the final dismiss.
            if (info != null) {
                // to detail activity
                activity.dismissLoadingDialog();
                Intent baseInfoIntent = new Intent(activity,
                        OppDetailAcrivityNew.class);
                baseInfoIntent.putExtra("action_opp_base_info",
                        info);
                baseInfoIntent.putExtra(
                        "action_to_detail_lib_type",
                        activity.libType);
                baseInfoIntent.putExtra(
                        "action_to_detail_lib_count",
                        activity.libCount);
                baseInfoIntent.putExtra(
                        "action_to_detail_address_able", true);
                // The detail screen gets the library type and count from the list screen and
                // address editing enabled; request code 17 tags the result that comes back.
                activity.startActivityForResult(
                        baseInfoIntent, 17);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The raw exception is replaced by a ParseError, so the callback sees one error type
            // for any failure in this block.
            activity.callback
                    .handleException(new ParseError());
        }

        // Runs after both success and failure, so the dialog closes even when the detail screen
        // was not opened.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(Object response) {
        handleBaseInfo((String) response);
    }
}
