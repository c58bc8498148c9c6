/*
 * Launches OppDetailAcrivityNew with request code 17. It passes the BaseInfo, the fragment's lib
 * type code and lib count, a fixed address flag, and whether the logged-in owner differs from the
 * selected opportunity's owner.
 */
package com.dortefen.crm.radar.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.activity.OppDetailAcrivityNew;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppLogger;

/**
 * Opens the opportunity detail screen once the base info for the selected member's opportunity
 * arrives; on an error it hides loading and shows the error, leaving the list as it is.
 */
class OppDetailResponseListener implements ResponseListener, ErrorListener {
    final MemberReleaseFragment fragment;
    OppDetailResponseListener(MemberReleaseFragment fragment){
        this.fragment=fragment;
    }

    public void handleBaseInfoResponse(String response) {
        AppLogger.logDebugTag("BaseInfoReqListener", response);
        try {
            JSONObject result = JSON.parseObject(response);
            String dataStr = result.getString("data");
            BaseInfo baseInfo = JSON.parseObject(dataStr, BaseInfo.class);

            // When data is missing and baseInfo is null, nothing opens. Loading is still dismissed
            // below.
            if(baseInfo!=null){
                fragment.dismissLoading();
                boolean choux_to_member_watch_client_opp;
                // The current owner id comes from stored preferences. When none is stored, the
                // setting's default value is used.
                String owner = PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
                        (String) MisPrefSettings.CRM_OWNERID.getDefaultValue());
                // The flag is true when the selected opportunity's owner id differs from the
                // logged-in owner.
                if (!owner.equals(fragment.selectedMember.getOppOwnerId())) {
                    choux_to_member_watch_client_opp = true;
                } else {
                    choux_to_member_watch_client_opp = false;
                }

                Intent intent = new Intent(fragment.getActivity(), OppDetailAcrivityNew.class);
                intent.putExtra("action_opp_base_info", baseInfo);
                intent.putExtra("action_to_detail_lib_type", fragment.libTypeCode);
                intent.putExtra("action_to_detail_lib_count", fragment.libCount);
                intent.putExtra("action_to_detail_address_able", true);
                intent.putExtra("action_to_member_watch_client_opp", choux_to_member_watch_client_opp);
                // Request code 17 lets the fragment recognise this launch when the result comes
                // back.
                fragment.startActivityForResult(intent, 17);
            }

        } catch (Exception e) {
            // Parse or launch failures are only printed here. The user sees no message on this
            // path.
            e.printStackTrace();
        }
        // This runs after both the try and the catch, so loading is hidden whether or not the
        // screen opened.
        fragment.dismissLoading();

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Request errors go to the activity callback's handleError, not onError.
        fragment.dismissLoading();
        ((BaseActivity) fragment.getActivity()).callback.handleError(error);
    }

    @Override
    public void onResponse(Object response) {
        handleBaseInfoResponse((String) response);
    }
}
