/*
 * Opens OppDetailAcrivityNew from RemindProtectFragment once the opportunity base-info reply
 * arrives. handleBaseInfo turns the data field into a BaseInfo and adds it to the intent. The
 * intent also carries the fragment's libType, its libCount, and whether currentOpp is owned by
 * someone other than the logged-in owner. currentOpp has to be set to the tapped opportunity
 * before the reply is handled. Loading is closed with dismissLoading, this fragment's counterpart
 * to hideLoading.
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
 * Handles the opportunity base-info response for the protect-reminder list and opens the
 * opportunity detail screen; on an error it hides loading and shows the error, leaving the list
 * as it is.
 */
class RemindProtectBaseInfoListener implements ResponseListener, ErrorListener {
    final RemindProtectFragment fragment;

    RemindProtectBaseInfoListener(RemindProtectFragment remindProtectFragment) {
        this.fragment = remindProtectFragment;
    }

    public void handleBaseInfo(String response) {
        AppLogger.logDebugTag("BaseInfoReqListener", response);
        try {
            // Parses the reply envelope, then its data string into BaseInfo; a reply that cannot
            // be parsed ends in the catch and no screen opens.
            BaseInfo baseInfo = JSON.parseObject(JSON.parseObject(response).getString("data"), BaseInfo.class);
            if (baseInfo != null) {
                this.fragment.dismissLoading();
                // True when the owner id saved under CRM_OWNERID, or its default when nothing is
                // saved, does not equal currentOpp's owner id; e.g. stored A against owner B is
                // true.
                boolean watchingOtherMember = !PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()).equals(this.fragment.currentOpp.getOppOwnerId());
                Intent intent = new Intent(this.fragment.getActivity(), OppDetailAcrivityNew.class);
                intent.putExtra("action_opp_base_info", baseInfo);
                intent.putExtra("action_to_detail_lib_type", this.fragment.libType);
                intent.putExtra("action_to_detail_lib_count", this.fragment.libCount);
                intent.putExtra("action_to_detail_address_able", true);
                intent.putExtra("action_to_member_watch_client_opp", watchingOtherMember);
                // Request code 17 makes the detail screen's result return to this fragment.
                this.fragment.startActivityForResult(intent, 17);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether the intent was started, skipped or an exception was caught, so loading is
        // always dismissed.
        this.fragment.dismissLoading();
    }

    @Override // com.dortefen.crm.http.volley.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        // The host must be a BaseActivity for the cast; its callback handles showing the error.
        this.fragment.dismissLoading();
        ((BaseActivity) this.fragment.getActivity()).callback.handleError(volleyError);
    }

    @Override // com.dortefen.crm.http.volley.ResponseListener
    public void onResponse(Object response) {
        handleBaseInfo((String) response);
    }
}
