/*
 * Opens the contact picker for the Cc field with contactType 5; request code 1010 separates this
 * result from the To (1009) and Bcc (1011) pickers.
 */
package com.welbefen.kit.internal.mail;

import android.content.Intent;

import com.welbefen.kit.internal.common.view.OnAddContactListener;
import com.welbefen.kit.ui.contacts.MXContactsActivity;

class CcContactPickListener implements OnAddContactListener {
    final MailDraftActivity activity;

    CcContactPickListener(MailDraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddContact() {
        Intent intent = new Intent(this.activity, MXContactsActivity.class);
        intent.putExtra("contactType", 5);
        this.activity.startActivityForResult(intent, 1010);
    }
}
