package com.dortefen.crm.activity;

import android.view.View;

/**
 * Closes the tag-picker screen without setting a result.
 */
class FollowTagCloseListener implements View.OnClickListener {
    final FollowTagActivity activity;

    FollowTagCloseListener(FollowTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
