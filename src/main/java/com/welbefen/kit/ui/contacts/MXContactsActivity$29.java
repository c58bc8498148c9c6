/*
 * Dialog button handler that clears isSendingShare, finishes the activity and dismisses the
 * dialog.
 */
package com.welbefen.kit.ui.contacts;

import android.content.DialogInterface;

class MXContactsActivity$29 implements DialogInterface.OnClickListener {
    final MXContactsActivity activity;

    MXContactsActivity$29(MXContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.isSendingShare = false;
        this.activity.finish();
        dialog.dismiss();
    }
}
