package com.welbefen.kit.internal.contact;

import android.content.DialogInterface;

/**
 * Handles the Cancel button of the delete-conversation confirm dialog. It only dismisses the
 * dialog and leaves the conversation list unchanged.
 */
class DeleteDialogCancelClickListener implements DialogInterface.OnClickListener {
    final GroupContactItemLongClickListener listener;

    DeleteDialogCancelClickListener(GroupContactItemLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
