/*
 * Handles a successful move of the opportunity into the private library. It closes the loading
 * dialog, shows a fixed success toast, sets the result to OK and finishes the detail screen.
 */
package com.dortefen.crm.nearbyopp.activity;

import android.app.Activity;

import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.util.AppUtil;

class TransferToPrivatePoolResponseListener implements ResponseListener
{

    final OppCRMDetailAcrivity activity;

    TransferToPrivatePoolResponseListener(OppCRMDetailAcrivity activity)
    {
        this.activity = activity;
    }

    public void handleResponse(String response)
    {
        activity.dismissLoadingDialog();
        AppUtil.showToast(activity.getApplicationContext(), "\u8F6C\u5165\u79C1\u6709\u5E93\u6210\u529F", false);
        // RESULT_OK tells the starting screen that the transfer went through.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onResponse(Object obj)
    {
        handleResponse((String)obj);
    }
}
