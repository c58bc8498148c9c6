/*
 * Loads the follow-up key/value options, then opens the follow-up entry screen with them. The
 * body's "data" array is parsed into FollowKV items. If that fails, the error is logged and only
 * the dialog is closed. Otherwise Follow4Crm25Activity starts for result with request code 17,
 * carrying the list and the opportunity's base info.
 */
package com.dortefen.crm.nearbyopp.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.activity.Follow4Crm25Activity;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.FollowKV;
import com.dortefen.crm.util.AppLogger;

import java.io.Serializable;
import java.util.List;

class FollowKvResponseListener implements ResponseListener
{

    final OppCRMDetailAcrivity activity;

    FollowKvResponseListener(OppCRMDetailAcrivity activity)
    {
        this.activity = activity;
    }

    public void handleResponse(String response)
    {
        AppLogger.logErrorTag("GetRecordInfoListener", response);
        // Wrapped in try, so a malformed body closes the loading dialog instead of throwing.
        List<FollowKV> list;
        try
        {
            response = JSON.parseObject(response).getString("data");
            list = JSONObject.parseArray(response, FollowKV.class);
        }
        catch (Exception e)
        {
            AppLogger.logErrorTag("GetRecordInfoListener", String.valueOf(e));
            activity.dismissLoadingDialog();
            return;
        }
        Intent intent = new Intent(activity, Follow4Crm25Activity.class);
		// The list travels under "80_kv_list" and the base info under "opp_baseinfo"; the key
		// strings must match on both sides.
		intent.putExtra("80_kv_list", (Serializable)list);
		intent.putExtra("opp_baseinfo", activity.baseInfo);
        activity.startActivityForResult(intent, 17);
        // The dialog closes only after the new screen has been requested, so it stays visible
        // until then.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(Object obj)
    {
        handleResponse((String)obj);
    }
}
