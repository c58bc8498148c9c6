/*
 * Starts an empty draft screen from the thread list for a result, under request code 1007.
 */
package com.welbefen.kit.internal.mail;

import android.content.Intent;
import android.view.View;

class NewMailClickListener implements View.OnClickListener {
    final MailThreadListActivity activity;

    NewMailClickListener(MailThreadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivityForResult(new Intent(this.activity, MailDraftActivity.class), 1007);
    }
}
