/*
 * Cancel-button handler of the add-department dialog, which only dismisses the dialog, so no
 * request is made.
 */
package com.welbefen.kit.ui.contacts;

import android.content.DialogInterface;

class MXContactsActivity$7$2 implements DialogInterface.OnClickListener {
    final MXContactsActivity$7 listener;

    MXContactsActivity$7$2(MXContactsActivity$7 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
