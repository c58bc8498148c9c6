/*
 * Receives the opportunity base-info reply for MemberRefreshFragment and opens
 * OppDetailAcrivityNew with it. handleBaseInfo reads the data field into a BaseInfo. It then
 * builds an intent with the fragment's oppType and libCount, plus a flag telling whether the
 * selected member's opportunity belongs to another owner than the logged-in one. The fragment's
 * selectedMember must already point at the tapped row when this reply is handled.
 */
package com.dortefen.crm.radar.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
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
 * Handles the base-info response for the refresh-member list and opens the opportunity detail
 * screen; on an error it hides loading and shows the error, leaving the list as it is.
 */
class MemberRefreshBaseInfoListener implements ResponseListener, ErrorListener {
    final MemberRefreshFragment fragment;

    MemberRefreshBaseInfoListener(MemberRefreshFragment memberRefreshFragment) {
        this.fragment = memberRefreshFragment;
    }

    public void handleBaseInfo(String response) {
        AppLogger.logDebugTag("BaseInfoReqListener", response);
        try {
            // Two parses: the whole reply to reach its data string, then that string into
            // BaseInfo; a malformed reply goes to the catch and nothing opens.
            BaseInfo baseInfo = JSON.parseObject(JSON.parseObject(response).getString("data"), BaseInfo.class);
            if (baseInfo != null) {
                this.fragment.hideLoading();
                // True when the stored CRM_OWNERID value, or its default if none is saved, differs
                // from the selected member's opportunity owner id; a null owner id also makes it
                // true.
                boolean watchingOtherMember = !PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()).equals(this.fragment.selectedMember.getOppOwnerId());
                Intent intent = new Intent(this.fragment.getActivity(), OppDetailAcrivityNew.class);
                intent.putExtra("action_opp_base_info", baseInfo);
                intent.putExtra("action_to_detail_lib_type", this.fragment.oppType);
                intent.putExtra("action_to_detail_lib_count", this.fragment.libCount);
                intent.putExtra("action_to_detail_address_able", true);
                intent.putExtra("action_to_member_watch_client_opp", watchingOtherMember);
                // Request code 17 routes the detail screen's result back to this fragment rather
                // than only its activity.
                this.fragment.startActivityForResult(intent, 17);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on success and after a caught exception alike, so loading never stays on screen
        // after a reply.
        this.fragment.hideLoading();
    }

    @Override // com.dortefen.crm.http.volley.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        // Casting requires a BaseActivity host; its callback turns the error into user feedback.
        this.fragment.hideLoading();
        ((BaseActivity) this.fragment.getActivity()).callback.handleError(volleyError);
    }

    @Override // com.dortefen.crm.http.volley.ResponseListener
    public void onResponse(Object response) {
        handleBaseInfo((String) response);
    }
}
