/*
 * Handles a successful cancel-order request for the opportunity detail screen. It closes the
 * loading dialog, shows a success toast, sets the result to OK and finishes the screen.
 */
package com.dortefen.crm.nearbyopp.activity;

import android.app.Activity;

import com.dortefen.crm.R;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.util.AppUtil;

class CancelOrderResponseListener implements ResponseListener
{

    final OppCRMDetailAcrivity activity;

    CancelOrderResponseListener(OppCRMDetailAcrivity activity)
    {
        this.activity = activity;
    }

    public void handleResponse(String response)
    {
        activity.dismissLoadingDialog();
        AppUtil.showToast(activity.getApplicationContext(), activity.getString(R.string.cancel_order_success), false);
        // RESULT_OK tells the caller to refresh before this screen closes.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onResponse(Object obj)
    {
        // The cast assumes the request delivers a String body; any other type throws
        // ClassCastException here.
        handleResponse((String)obj);
    }
}
