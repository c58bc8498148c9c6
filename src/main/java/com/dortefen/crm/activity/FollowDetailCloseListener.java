/*
 * Click handler that closes the follow-detail screen by finishing the activity it was built with.
 */
package com.dortefen.crm.activity;

import android.view.View;

class FollowDetailCloseListener implements View.OnClickListener {
    final FollowDetailActivity activity;

    FollowDetailCloseListener(FollowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
