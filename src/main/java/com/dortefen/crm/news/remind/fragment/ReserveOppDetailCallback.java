/*
 * Converts an opportunity-detail reply into a BaseInfo and launches OppDetailAcrivityNew with it.
 * The launch carries the BaseInfo, an int library type mapped through StorageTypeDictionaryExp,
 * and an address flag set to true. Parse, mapping and conversion failures are passed to the
 * activity's exception handler.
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

class ReserveOppDetailCallback implements ResponseListener {
    final Client4ReserveFragment fragment;

    @Override
    public void onResponse(Object obj) {
        openReserveOppDetail((String) obj);
    }

    void openReserveOppDetail(String response) {
        ((BaseActivity) fragment.getActivity()).dismissLoadingDialog();
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            JSONObject opportunityData = jsonObject.getJSONObject("data");
            // Serialising "data" and parsing it again maps it onto BaseInfo. When "data" is
            // absent, this throws and the exception handler takes over.
            BaseInfo baseInfo = JSON.parseObject(opportunityData.toString(), BaseInfo.class);
            // If BaseInfo parses to null, nothing is opened and no message is shown.
            if (baseInfo != null) {
                ((BaseActivity) fragment.getActivity()).dismissLoadingDialog();
                int libType = Integer.valueOf(StorageTypeDictionaryExp.fromValue(baseInfo.getLibraryType()));
                Intent intent = new Intent(fragment.getActivity(), OppDetailAcrivityNew.class);
                intent.putExtra("action_opp_base_info", baseInfo);
                intent.putExtra("action_to_detail_lib_type", libType);
                intent.putExtra("action_to_detail_address_able", true);
                // Android returns the detail screen's result to this fragment's onActivityResult
                // with request code 11.
                fragment.startActivityForResult(intent, 11);
            }
        } catch (Exception e) {
            ((BaseActivity) fragment.getActivity()).callback.handleException(e);
        }
    }

    ReserveOppDetailCallback(Client4ReserveFragment client4ReserveFragment) {
        fragment = client4ReserveFragment;
    }
}
