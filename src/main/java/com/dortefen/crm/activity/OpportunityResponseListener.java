package com.dortefen.crm.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.dictionary.StorageTypeDictionaryExp;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.BaseInfo;

/**
 * Opens the detail screen with the opportunity the map point belongs to.
 */
class OpportunityResponseListener implements ResponseListener<String> {

    final MapPlugActivity activity;

    OpportunityResponseListener(MapPlugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.dismissLoadingDialog();
        try {
            JSONObject detail = JSON.parseObject(response).getJSONObject("data");
            BaseInfo info = JSON.parseObject(detail.toString(), BaseInfo.class);
            if (info != null) {
                int libType = Integer.valueOf(StorageTypeDictionaryExp.fromValue(info.getLibraryType()));
                Intent intent = new Intent(activity, OppDetailAcrivityNew.class);
                intent.putExtra("action_opp_base_info", info);
                intent.putExtra("action_to_detail_lib_type", libType);
                intent.putExtra("action_to_detail_address_able", true);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            activity.callback.handleError(e);
        }
    }
}
