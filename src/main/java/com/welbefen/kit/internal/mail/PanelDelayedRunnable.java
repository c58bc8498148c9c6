/*
 * Delayed step posted by AttachmentPanelClickListener; it calls sendMail on that listener's draft
 * activity.
 */
package com.welbefen.kit.internal.mail;

class PanelDelayedRunnable implements Runnable {
    final AttachmentPanelClickListener listener;

    PanelDelayedRunnable(AttachmentPanelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.sendMail();
    }
}
