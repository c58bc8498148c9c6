/*
 * Deferred task that finishes the draft controller's activity by calling finishWithResult.
 */
package com.welbefen.kit.internal.mail;

class DraftRefreshRunnable implements Runnable {
    final DraftClickListener controller;

    DraftRefreshRunnable(DraftClickListener controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.activity.finishWithResult();
    }
}
