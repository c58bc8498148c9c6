/*
 * Runnable that asks the follow-subject screen to show the soft keyboard at the time it runs.
 */
package com.dortefen.crm.activity;

class FollowSubjectShowInputRunnable implements Runnable {
    final FollowSubjectActivity activity;

    FollowSubjectShowInputRunnable(FollowSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showSoftInput();
    }
}
