package com.welbefen.kit.ui.contacts;

import android.content.DialogInterface;

import com.welbefen.kit.internal.common.bean.contact.ContactPeople;

/**
 * OK-button handler of the delete-person dialog. It calls setPersonContact with false for the
 * chosen person and passes MXContactsActivity$3$1$1 to do the local cleanup once the call
 * succeeds.
 */
class MXContactsActivity$3$1 implements DialogInterface.OnClickListener {
    final MXContactsActivity$3 listener;
    final ContactPeople person;

    MXContactsActivity$3$1(MXContactsActivity$3 listener, ContactPeople contactPeople) {
        this.listener = listener;
        this.person = contactPeople;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.listener.activity.service.setPersonContact(false, this.person.getPerson_id(), new MXContactsActivity$3$1$1(this, this.listener.activity));
        // The dialog closes as soon as the request is issued, not when it completes.
        dialog.dismiss();
    }
}
