/*
 * Handles the reply that describes who holds a bound opportunity on the map screen. It passes the
 * holder's real name and OA name to the activity's bound dialog. A reply that cannot be read falls
 * back to a generic toast.
 */
package com.dortefen.crm.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ResponseListener;

class OppBoundListener implements ResponseListener {
    final MapPlugActivity activity;

    OppBoundListener(MapPlugActivity activity) {
        this.activity = activity;
    }

    public void handleBoundInfo(String response) {
        activity.dismissLoadingDialog();

        String oaName = "";
        String realName = "";
        try {
            JSONObject j = JSON.parseObject(response);
            String resCode = j.getString("res_code");
            JSONObject dataObj = j.getJSONObject("data");
            oaName = dataObj.getString("oaName");
            realName = dataObj.getString("realName");

            // The dialog takes the real name first and the OA name second, which is the reverse of
            // their parse order.
            activity.showOppBoundedDialog(realName, oaName);
        } catch (Exception e) {
            // A missing "data" object fails here, so the user still learns the opportunity is
            // bound, and the exception is also passed to the activity callback.
            Toast.makeText(activity, "此商机已被其他人绑定！",
                    Toast.LENGTH_SHORT).show();
            activity.callback.handleException(e);
        }
    }

    @Override
    public void onResponse(Object response) {
        handleBoundInfo((String) response);
    }
}
