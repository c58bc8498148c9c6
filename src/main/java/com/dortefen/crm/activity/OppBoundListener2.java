/*
 * Handles the reply to an "is this opportunity bound" query from OppSearchActivity. It reads the
 * binder's realName and oaName from the "data" object and shows them in the activity's bound
 * dialog.
 */
package com.dortefen.crm.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ResponseListener;

class OppBoundListener2 implements ResponseListener {
    final OppSearchActivity activity;

    OppBoundListener2(OppSearchActivity oppsearchactivity) {
        super();
        this.activity = oppsearchactivity;
    }

    public void handleBoundResult(String response) {
        // Dismissed first so the dialog is gone on both the success and the failure path.
        activity.dismissLoadingDialog();
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            jsonObject.getString("res_code");
            JSONObject data = jsonObject.getJSONObject("data");
            String oaName = data.getString("oaName");
            String realName = data.getString("realName");
            activity.showOppBoundedDialog(realName, oaName);
        } catch (Exception e) {
            Toast.makeText(activity, "此商机已被其他人绑定！", Toast.LENGTH_SHORT).show();
            activity.callback.onError(e);
        }
    }

    public void onResponse(Object contentAsString) {
        handleBoundResult((String) contentAsString);
    }
}
