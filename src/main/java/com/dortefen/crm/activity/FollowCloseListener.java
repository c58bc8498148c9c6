/*
 * Click handler that finishes OppFollowActivity, closing the follow-up screen with no result set.
 */
package com.dortefen.crm.activity;

import android.view.View;

class FollowCloseListener implements View.OnClickListener {
    final OppFollowActivity activity;

    FollowCloseListener(OppFollowActivity oppfollowactivity) {
        super();
        this.activity = oppfollowactivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
