/*
 * On click it clears the recipients at once, then schedules sendMail to run 200 ms later on the
 * main thread through rightButton's message queue.
 */
package com.welbefen.kit.internal.mail;

import android.view.View;

class AttachmentPanelClickListener implements View.OnClickListener {
    final MailDraftActivity activity;

    AttachmentPanelClickListener(MailDraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.clearRecipients();
        this.activity.rightButton.postDelayed(new PanelDelayedRunnable(this), 200L);
    }
}
