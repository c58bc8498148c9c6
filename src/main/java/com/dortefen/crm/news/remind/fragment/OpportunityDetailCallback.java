/*
 * Handles the reply to an opportunity detail request for Client4RecommendFragmrnt. onResponse
 * casts the reply to String, and openOpportunityDetail parses its "data" object into a BaseInfo
 * and opens the detail activity with the base info, the library type and the address flag as
 * extras.
 */
package com.dortefen.crm.news.remind.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.activity.OppDetailAcrivityNew;
import com.dortefen.crm.dictionary.StorageTypeDictionaryExp;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.BaseInfo;

/**
 * 列表item详情加载后回调，跳转到详情页
 *
 */
class OpportunityDetailCallback implements ResponseListener {

    final Client4RecommendFragmrnt owner;

    OpportunityDetailCallback(Client4RecommendFragmrnt owner){
        this.owner = owner;
    }

    public void openOpportunityDetail(String response){
        ((BaseActivity)owner.getActivity()).dismissLoadingDialog();

        // Any exception while parsing or building the intent goes to the activity's error
        // callback; a reply without "data" is one example.
        try {
            JSONObject object = JSON.parseObject(response);
            JSONObject data = object.getJSONObject("data");
            BaseInfo baseInfo = JSON.parseObject(data.toString(), BaseInfo.class);

            if(baseInfo != null) {
                ((BaseActivity)owner.getActivity()).dismissLoadingDialog();

                int libType = Integer.valueOf
                        (StorageTypeDictionaryExp.fromValue(baseInfo
                                .getLibraryType()));

                Intent intent = new Intent(owner.getActivity(), OppDetailAcrivityNew.class);
                intent.putExtra("action_opp_base_info", baseInfo);
                intent.putExtra("action_to_detail_lib_type", libType);
                intent.putExtra("action_to_detail_address_able", true);

                // Started from the fragment, so the fragment's own onActivityResult receives
                // request code 11.
                owner.startActivityForResult(intent, 11);
            }


        }catch (Exception e){
            ((BaseActivity)owner.getActivity()).callback.handleError(e);

        }
    }

    @Override
    public void onResponse(Object response) {
        openOpportunityDetail((String)response);
    }
}
