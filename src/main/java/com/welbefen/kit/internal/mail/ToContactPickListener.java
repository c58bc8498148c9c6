/*
 * Opens the contact picker for the To field with contactType 5; request code 1009 sets this result
 * apart from the Cc (1010) and Bcc (1011) pickers.
 */
package com.welbefen.kit.internal.mail;

import android.content.Intent;

import com.welbefen.kit.internal.common.view.OnAddContactListener;
import com.welbefen.kit.ui.contacts.MXContactsActivity;

class ToContactPickListener implements OnAddContactListener {
    final MailDraftActivity activity;

    ToContactPickListener(MailDraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddContact() {
        Intent intent = new Intent(this.activity, MXContactsActivity.class);
        intent.putExtra("contactType", 5);
        this.activity.startActivityForResult(intent, 1009);
    }
}
