/*
 * Turns a basic-opportunity response into an opened detail screen for MyTraceActivity, routing any
 * failure while parsing or starting to the activity's error callback.
 */
package com.dortefen.crm.radar.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.activity.OppDetailAcrivityNew;
import com.dortefen.crm.dictionary.StorageTypeDictionaryExp;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.model.crm.BaseInfo;

class OppDetailResponseListener implements com.dortefen.crm.http.volley.ResponseListener {
    final MyTraceActivity myTraceActivity;

    OppDetailResponseListener(MyTraceActivity activity) {
        this.myTraceActivity = activity;
    }

    @Override
    public void onResponse(Object response) {
        openOppDetail((String)response);
    }

    public void openOppDetail(String response) {
        // Dismissed first, so the dialog closes whether parsing succeeds or not.
        myTraceActivity.dismissLoadingDialog();
        try {
            // The body is parsed twice: once for the envelope, then its "data" string into a
            // BaseInfo.
            BaseInfo baseInfo = JSON.parseObject(JSON.parseObject(response).getString("data"), BaseInfo.class);
            // When data parses to null, no screen opens and no error is reported.
            if (baseInfo != null) {
                Intent intent = new Intent(myTraceActivity, OppDetailAcrivityNew.class);
                intent.putExtra("action_opp_base_info", baseInfo);
                // The library type is mapped through StorageTypeDictionaryExp and parsed as an
                // int; a non-numeric result throws and lands in the catch below.
                intent.putExtra("action_to_detail_lib_type", Integer.parseInt(StorageTypeDictionaryExp.fromValue(baseInfo.getLibraryType())));
                intent.putExtra("action_to_detail_address_able", true);
                myTraceActivity.startActivity(intent);
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
            myTraceActivity.callback.handleError(new ParseError());
        }
    }
}
