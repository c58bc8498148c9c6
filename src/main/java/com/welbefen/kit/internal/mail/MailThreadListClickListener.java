/*
 * Click handler that leaves the thread list screen by calling exitActivity.
 */
package com.welbefen.kit.internal.mail;

import android.view.View;

class MailThreadListClickListener implements View.OnClickListener {
    final MailThreadListActivity activity;

    MailThreadListClickListener(MailThreadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.exitActivity();
    }
}
