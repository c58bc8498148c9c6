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

// 获取 baseinfo 的网络监听
// On an error it hides loading and shows the error, leaving the list as it is.
class RemindFollowBaseInfoListener implements ResponseListener, ErrorListener {

    final RemindFollowFragment fragment;

    RemindFollowBaseInfoListener(RemindFollowFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens opportunity detail once base info arrives. Request code 17 identifies the result in
     * onActivityResult.
     */
    public void handleBaseInfoResponse(String result) {
        AppLogger.logDebugTag("BaseInfoReqListener", result);
        try {
            JSONObject root = JSON.parseObject(result);
            BaseInfo baseInfo = JSON
                    .parseObject(root.getString("data"), BaseInfo.class);
            if (baseInfo != null) {
                fragment.hideLoading();
                // The name is inverted. isMyOpp is true when the stored owner id differs from the
                // selected opportunity's owner.
                boolean isMyOpp = !PrefStore.getPreferences()
                        .getString(MisPrefSettings.CRM_OWNERID.getId(),
                                (String) MisPrefSettings.CRM_OWNERID.getDefaultValue())
                        .equals(fragment.selectedOpp.getOppOwnerId());
                Intent intent = new Intent(fragment.getActivity(),
                        OppDetailAcrivityNew.class);
                intent.putExtra("action_opp_base_info", baseInfo);
                intent.putExtra("action_to_detail_lib_type",
                        fragment.libType);
                intent.putExtra("action_to_detail_lib_count",
                        fragment.libCount);
                intent.putExtra("action_to_detail_address_able", true);
                intent.putExtra(
                        "action_to_member_watch_client_opp", isMyOpp);
                fragment.startActivityForResult(intent,
                        17);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when baseInfo is null or parsing threw, so loading is always hidden.
        fragment.hideLoading();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.hideLoading();
        ((BaseActivity) fragment.getActivity()).callback.handleError(error);
    }

    @Override
    public void onResponse(Object response) {
        handleBaseInfoResponse((String) response);
    }
}
