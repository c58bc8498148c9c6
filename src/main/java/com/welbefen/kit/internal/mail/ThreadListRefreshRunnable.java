/*
 * Deferred task that makes the thread list screen call refreshUnread.
 */
package com.welbefen.kit.internal.mail;

class ThreadListRefreshRunnable implements Runnable {
    final MailThreadListActivity activity;

    ThreadListRefreshRunnable(MailThreadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refreshUnread();
    }
}
