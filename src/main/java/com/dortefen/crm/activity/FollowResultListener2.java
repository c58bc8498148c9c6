/*
 * Handles a successful follow-up submission. It marks OppFollowActivity's result as RESULT_OK,
 * hides the loading dialog, shows a short "follow-up succeeded" toast and closes the screen.
 */
package com.dortefen.crm.activity;

import android.app.Activity;

import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.util.AppUtil;

class FollowResultListener2 implements ResponseListener {
    final OppFollowActivity activity;

    FollowResultListener2(OppFollowActivity oppfollowactivity) {
        super();
        this.activity = oppfollowactivity;
    }

    public void handleFollowSuccess(String response) {
        // The result must be set before finish() so the calling screen's onActivityResult receives
        // RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.dismissLoadingDialog();
        AppUtil.showToast(activity.getApplicationContext(), "跟进成功", false);
        activity.finish();
    }

    public void onResponse(Object contentAsString) {
        handleFollowSuccess((String) contentAsString);
    }
}
