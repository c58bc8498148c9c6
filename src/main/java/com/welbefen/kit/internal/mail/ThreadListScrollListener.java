/*
 * Loads older mails on the thread screen when the user stops scrolling at the very top of the
 * list.
 */
package com.welbefen.kit.internal.mail;

import android.widget.AbsListView;


class ThreadListScrollListener implements AbsListView.OnScrollListener {
    final MailThreadActivity activity;

    ThreadListScrollListener(MailThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Reaching the top of a full page loads the mails before the oldest one shown
        if (!this.activity.mailEntities.isEmpty() && scrollState == 0 && this.activity.listView.getFirstVisiblePosition() == 0 && this.activity.hasMore && this.activity.mailEntities.size() >= 10) {
            // scrollState 0 is SCROLL_STATE_IDLE; with fewer than 10 mails loaded, or with hasMore
            // false, nothing is requested.
            this.activity.loadPage(this.activity.mailEntities.get(0).getId());
        }
    }

    /**
     * Scroll positions are not tracked; only state changes can trigger loading.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
