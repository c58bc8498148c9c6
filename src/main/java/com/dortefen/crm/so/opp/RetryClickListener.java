/*
 * Click handler that passes each click to toggleEditMode on the held SoMyOppActivity, the same
 * action as RefreshClickListener.
 */
package com.dortefen.crm.so.opp;

import android.view.View;

class RetryClickListener implements android.view.View.OnClickListener {
    final SoMyOppActivity activity;

    RetryClickListener(SoMyOppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleEditMode();
    }
}
