/*
 * Click handler that closes the follow-subject screen by finishing the activity it was built with.
 */
package com.dortefen.crm.activity;

import android.view.View;

class FollowSubjectCloseListener implements View.OnClickListener {
    final FollowSubjectActivity activity;

    FollowSubjectCloseListener(FollowSubjectActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
