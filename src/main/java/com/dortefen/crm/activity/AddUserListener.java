/*
 * Handles the server reply to an add-user request by turning the "data" field of the JSON body
 * into a WubaUser. When a user comes back, it is returned to the caller as the "user" extra with
 * RESULT_OK and AddUserActivity closes.
 */
package com.dortefen.crm.activity;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.WubaUser;
import com.dortefen.crm.util.AppLogger;

class AddUserListener implements ResponseListener {
    final AddUserActivity activity;

    AddUserListener(AddUserActivity adduseractivity) {
        super();
        this.activity = adduseractivity;
    }

    public void handleAddUser(String response) {
        AppLogger.logDebugTag("AddUserListener", response);
        JSONObject json = JSON.parseObject(response);
        WubaUser user = JSONObject.parseObject(json.getString("data"), WubaUser.class);
        if (user != null) {
            Intent intent = new Intent();
            intent.putExtra("user", user);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        // Runs whether or not a user was parsed, so a null result leaves the screen open without a
        // spinning loading dialog.
        activity.dismissLoadingDialog();
    }

    public void onResponse(Object contentAsString) {
        handleAddUser((String) contentAsString);
    }
}
