/*
 * Dialog button handler that dismisses the dialog and then asks the owning ContactsConfigActivity
 * to start its download task.
 */
package com.welbefen.kit.internal.common;

import android.content.DialogInterface;

class ContactsConfigConfirmListener implements DialogInterface.OnClickListener {
    final ContactsConfigActivity activity;

    ContactsConfigConfirmListener(ContactsConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before the download is started.
        dialog.dismiss();
        activity.startDownloadTask();
    }
}
