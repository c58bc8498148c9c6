/*
 * Opens the opportunity detail screen from a PushMessageActivity: the reply's data becomes a
 * BaseInfo, which is passed with its library type and an address flag to OppDetailAcrivityNew, and
 * the push screen then finishes. Any exception is reported to the callback and also finishes the
 * screen.
 */
package com.dortefen.crm.radar.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.activity.OppDetailAcrivityNew;
import com.dortefen.crm.dictionary.StorageTypeDictionaryExp;
import com.dortefen.crm.model.crm.BaseInfo;

class OppDetailListener implements com.dortefen.crm.http.volley.ResponseListener {

    final PushMessageActivity activity;
    
    OppDetailListener(PushMessageActivity activity) {
        this.activity = activity;
    }

    public void openOppDetail(String response) {
        activity.dismissLoadingDialog();
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            BaseInfo baseInfo = JSON
                    .parseObject(jsonObject.getJSONObject("data").toString(),
                            BaseInfo.class);
            if (baseInfo != null) {
                // The library type goes through StorageTypeDictionaryExp.fromValue before
                // Integer.valueOf; an exception from either lands in the catch below.
                int libType = Integer.valueOf(StorageTypeDictionaryExp
                        .fromValue(baseInfo.getLibraryType()));
                Intent intent = new Intent(activity, OppDetailAcrivityNew.class);
                intent.putExtra("action_opp_base_info", baseInfo);
                intent.putExtra("action_to_detail_lib_type", libType);
                intent.putExtra("action_to_detail_address_able", true);
                activity.startActivity(intent);
                // When data parses to null, nothing opens and this screen stays.
                activity.finish();
            }
        } catch (Exception e) {
            activity.callback.handleError(e);
            activity.finish();
        }

    }

    @Override
    public void onResponse(Object response) {
        openOppDetail((String) response);
    }
    
}
