/*
 * Dialog button handler that only dismisses the dialog it was clicked in. The stored activity
 * reference is never read by onClick.
 */
package com.welbefen.kit.internal.common;

import android.content.DialogInterface;

class ContactsConfigCancelListener implements DialogInterface.OnClickListener {
    final ContactsConfigActivity activity;

    ContactsConfigCancelListener(ContactsConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
