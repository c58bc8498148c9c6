/*
 * Closes the detail screen after a bind reply: onResponse casts whatever response arrives to a
 * String, and handleBindSuccess then dismisses the loading dialog, toasts "绑定成功", sets RESULT_OK
 * for the caller and finishes the activity.
 */
package com.dortefen.crm.nearbyopp.activity;

import android.app.Activity;

import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.util.AppUtil;

class OppBindListener implements ResponseListener {

    final OppCRMDetailAcrivity activity;

    OppBindListener(OppCRMDetailAcrivity activity){
        this.activity = activity;
    }

    public void handleBindSuccess(String json){
        activity.dismissLoadingDialog();
        AppUtil.showToast(activity.getApplicationContext(), "绑定成功", false);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onResponse(Object object) {
        handleBindSuccess((String)object);
    }

}
