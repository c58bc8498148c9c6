package com.welbefen.kit;

/**
 * Deferred by handleUnreadMessage so the broadcast is sent after the current message finishes
 * processing.
 */
class UnreadCountRunnable implements Runnable {

    final ContactListAdapter adapter;

    UnreadCountRunnable(ContactListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.handleTotalUnreadCount();
    }
}
