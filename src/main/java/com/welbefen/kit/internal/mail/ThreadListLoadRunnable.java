/*
 * Reloads the thread list from getCurrentThreads, replacing the shown list and notifying the
 * adapter, then updates the empty view.
 */
package com.welbefen.kit.internal.mail;

import com.welbefen.kit.internal.mail.entity.MailThread;

import java.util.List;

class ThreadListLoadRunnable implements Runnable {
    final MailThreadListActivity activity;

    ThreadListLoadRunnable(MailThreadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<MailThread> rets = this.activity.getCurrentThreads();
        // A null or empty result still clears the list, so stale threads do not remain; clearing
        // before addAll avoids duplicates.
        if (rets == null || rets.isEmpty()) {
            this.activity.threads.clear();
            this.activity.adapter.notifyDataSetChanged();
        } else {
            this.activity.threads.clear();
            this.activity.threads.addAll(rets);
            this.activity.adapter.notifyDataSetChanged();
        }
        this.activity.updateEmptyView();
    }
}
