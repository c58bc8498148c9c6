/*
 * Turns an opportunity-detail reply into a BaseInfo and opens OppDetailAcrivityNew for it. The
 * library type is converted through StorageTypeDictionaryExp and passed as an int extra, together
 * with the BaseInfo and an address flag set to true. Any parse or conversion failure goes to the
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

class ReleaseOppDetailCallback implements ResponseListener {
    final Client4ReleaseFragment fragment;

    @Override
    public void onResponse(Object obj) {
        openReleaseOppDetail((String) obj);
    }

    void openReleaseOppDetail(String response) {
        ((BaseActivity) fragment.getActivity()).dismissLoadingDialog();
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            JSONObject opportunityData = jsonObject.getJSONObject("data");
            // Serialising "data" and parsing it again maps its fields onto BaseInfo. A missing
            // "data" throws here and is routed to the exception handler.
            BaseInfo baseInfo = JSON.parseObject(opportunityData.toString(), BaseInfo.class);
            // A null BaseInfo ends the handler with no new screen and no message.
            if (baseInfo != null) {
                ((BaseActivity) fragment.getActivity()).dismissLoadingDialog();
                int libType = Integer.valueOf(StorageTypeDictionaryExp.fromValue(baseInfo.getLibraryType()));
                Intent intent = new Intent(fragment.getActivity(), OppDetailAcrivityNew.class);
                intent.putExtra("action_opp_base_info", baseInfo);
                intent.putExtra("action_to_detail_lib_type", libType);

                intent.putExtra("action_to_detail_address_able", true);
                // The result comes back to this fragment's onActivityResult tagged with request
                // code 11.
                fragment.startActivityForResult(intent, 11);
            }

        } catch (Exception e) {
            ((BaseActivity) fragment.getActivity()).callback.handleException(e);
        }
    }

    ReleaseOppDetailCallback(Client4ReleaseFragment client4ReleaseFragment) {
        fragment = client4ReleaseFragment;
    }
}
