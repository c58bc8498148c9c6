/*
 * Runnable that asks the follow-detail screen to show the soft keyboard at the time it runs.
 */
package com.dortefen.crm.activity;

class FollowDetailShowInputRunnable implements Runnable {
    final FollowDetailActivity activity;

    FollowDetailShowInputRunnable(FollowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showSoftInput();
    }
}
