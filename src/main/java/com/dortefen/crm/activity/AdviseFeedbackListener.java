/*
 * Handles the reply to a feedback submission. It hides the loading dialog, shows a long thank-you
 * toast and closes AdviseFeedbackActivity.
 */
package com.dortefen.crm.activity;

import android.widget.Toast;

import com.dortefen.crm.R;
import com.dortefen.crm.http.volley.ResponseListener;

class AdviseFeedbackListener implements ResponseListener {

    final AdviseFeedbackActivity activity;

    AdviseFeedbackListener(AdviseFeedbackActivity adviseactivity) {
        super();
        this.activity = adviseactivity;
    }

    public void handleAdviseSuccess(String response) {
        activity.dismissLoadingDialog();
        // The toast is shown before finish() and uses the activity as its context; it stays on
        // screen after the activity closes.
        Toast.makeText(activity, R.string.commit_success_thanks, Toast.LENGTH_LONG).show();
        activity.finish();
    }

    public void onResponse(Object contentAsString) {
        handleAdviseSuccess((String) contentAsString);
    }
}
