/*
 * Click handler that finishes AdviseFeedbackActivity, closing the feedback screen without setting
 * a result.
 */
package com.dortefen.crm.activity;

import android.view.View;

class AdviseCloseListener implements View.OnClickListener {
    final AdviseFeedbackActivity activity;

    AdviseCloseListener(AdviseFeedbackActivity adviseactivity) {
        super();
        this.activity = adviseactivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
