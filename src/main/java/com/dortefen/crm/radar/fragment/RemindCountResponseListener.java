/*
 * Stores the parsed RemindCount from the response's data field on the RadarMain4ClientFragment. It
 * shows the reminder badge only when the total reminder number is not zero. Parse failures print
 * the stack trace and report a ParseError through the activity callback.
 */
package com.dortefen.crm.radar.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.RemindCount;

class RemindCountResponseListener implements ResponseListener {
    final RadarMain4ClientFragment fragment;
    RemindCountResponseListener(RadarMain4ClientFragment fragment){
        this.fragment=fragment;
    }
    public void handleRemindCountResponse(String response) {

        try {
            JSONObject jsonObject = JSON.parseObject(response);
            fragment.remindCount = JSON.parseObject(jsonObject.getString("data"), RemindCount.class);
            // When data is missing, remindCount on the fragment is set to null and the badge keeps
            // its current visibility.
            if (fragment.remindCount != null) {
                if (fragment.remindCount.getTotalRemindNumber() != 0) {
                    fragment.remindCountImg.setVisibility(View.VISIBLE);
                } else {
                    fragment.remindCountImg.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            BaseActivity baseActivity = (BaseActivity) fragment.getActivity();
            baseActivity.callback.onError(new ParseError());
        }

    }

    @Override
    public void onResponse(Object response) {
        handleRemindCountResponse((String) response);
    }
}
