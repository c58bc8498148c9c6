package com.dortefen.crm.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ResponseListener;

/**
 * Tells the user whose opportunity the map point is, from the owner's real and OA names.
 */
class OwnerResponseListener implements ResponseListener<String> {

    final MapPlugActivity activity;

    OwnerResponseListener(MapPlugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.dismissLoadingDialog();
        try {
            JSONObject data = JSON.parseObject(response).getJSONObject("data");
            String realName = data.getString("realName");
            String oaName = data.getString("oaName");
            Toast.makeText(activity, "此商机已被" + realName + "(" + oaName + ")绑定", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            activity.callback.handleError(e);
        }
    }
}
