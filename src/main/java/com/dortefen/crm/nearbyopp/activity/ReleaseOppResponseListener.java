/*
 * Handles a successful release-opportunity request. It closes the loading dialog, shows a fixed
 * success toast, sets the result to OK and finishes the detail screen.
 */
package com.dortefen.crm.nearbyopp.activity;

import android.app.Activity;

import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.util.AppUtil;

class ReleaseOppResponseListener implements ResponseListener
{

    final OppCRMDetailAcrivity activity;

    ReleaseOppResponseListener(OppCRMDetailAcrivity activity)
    {
        this.activity = activity;
    }

    public void handleResponse(String response)
    {
        activity.dismissLoadingDialog();
        AppUtil.showToast(activity.getApplicationContext(), "\u91CA\u653E\u5546\u673A\u6210\u529F", false);
        // RESULT_OK reaches the screen that started this one, so it can act on the release.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onResponse(Object obj)
    {
        handleResponse((String)obj);
    }
}
