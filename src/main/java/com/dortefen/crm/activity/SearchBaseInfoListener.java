/*
 * Handles the base-info reply for an opportunity picked on OppSearchActivity. It logs the raw
 * reply, parses "data" into a BaseInfo, and opens OppDetailAcrivityNew with the info, its mapped
 * library type and an address-enabled flag. Failures are reported to the activity's callback as a
 * ParseError.
 */
package com.dortefen.crm.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.dictionary.StorageTypeDictionaryExp;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.util.AppLogger;

class SearchBaseInfoListener implements ResponseListener {
    final OppSearchActivity activity;

    SearchBaseInfoListener(OppSearchActivity oppsearchactivity) {
        super();
        this.activity = oppsearchactivity;
    }

    public void handleBaseInfo(String response) {
        try {
            // Logged at error level so the raw reply shows up even in builds that filter out lower
            // log levels.
            AppLogger.logErrorTag("BaseInfoReqListener", response);
            JSONObject json = JSON.parseObject(response);
            BaseInfo mData = JSON.parseObject(json.getString("data"), BaseInfo.class);
            // A null or absent "data" parses to null, so no screen opens and only the final
            // dismiss runs.
            if (mData != null) {
                activity.dismissLoadingDialog();
                // The library type is mapped through StorageTypeDictionaryExp and converted to an
                // int for the detail screen; a non-numeric value throws into the catch.
                int storageType = Integer.valueOf(StorageTypeDictionaryExp.fromValue(mData.getLibraryType()));
                // 跳到商机详情界面
                Intent detailIntent = new Intent(activity, OppDetailAcrivityNew.class);
                detailIntent.putExtra("action_opp_base_info", mData);
                detailIntent.putExtra("action_to_detail_lib_type", storageType);
                detailIntent.putExtra("action_to_detail_address_able", true);
                // Request code 11 lets OppSearchActivity recognise the detail screen's result.
                activity.startActivityForResult(detailIntent, 11);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every exception, whatever its cause, reaches the callback as a new ParseError, so
            // the original cause is only in the printed stack trace.
            activity.callback.onError(new ParseError());
        }
        // Runs on every path, so the dialog is closed even after a failure; after a success it is
        // a second dismiss.
        activity.dismissLoadingDialog();
    }

    public void onResponse(Object contentAsString) {
        handleBaseInfo((String) contentAsString);
    }
}
