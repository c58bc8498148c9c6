/*
 * Cancel-button handler of the delete-person dialog, which only dismisses the dialog and leaves
 * the contact unchanged.
 */
package com.welbefen.kit.ui.contacts;

import android.content.DialogInterface;

class MXContactsActivity$3$2 implements DialogInterface.OnClickListener {
    final MXContactsActivity$3 listener;

    MXContactsActivity$3$2(MXContactsActivity$3 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
