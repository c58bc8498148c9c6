/*
 * Completes a follow-up submission once the server replies: shows a success toast, hides the
 * loading dialog, logs the reply and closes the form with RESULT_OK.
 */
package com.dortefen.crm.activity;

import android.app.Activity;

import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;

class Follow4Crm25ResponseListener implements ResponseListener
{
    final Follow4Crm25Activity activity;

    Follow4Crm25ResponseListener(Follow4Crm25Activity some)
    {
        this.activity = some;
    }

    public void handleFollowResponse(String response)
    {
        AppUtil.showToast(this.activity.getApplicationContext(), "跟进成功", false);
        this.activity.dismissLoadingDialog();
        AppLogger.logErrorTag("FollowListener", response);
        // RESULT_OK carries no data.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

    @Override
    public void onResponse(Object response)
    {
        // The reply must be a String; its content is only logged, never checked.
        handleFollowResponse((String)response);
    }
}
