/*
 * Runnable whose run calls showIndexBar on the activity, so showing the index bar can be scheduled
 * as a task.
 */
package com.welbefen.kit.ui.contacts;

class MXContactsActivity$27 implements Runnable {
    final MXContactsActivity activity;

    MXContactsActivity$27(MXContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showIndexBar();
    }
}
