/*
 * Confirm button of the main-group send dialog: it submits the message through the activity, then
 * dismisses the dialog.
 */
package com.welbefen.kit.internal.circle;

import android.content.DialogInterface;

class SendConfirmListener implements DialogInterface.OnClickListener {

    final NewMessageSendClickListener owner;

    SendConfirmListener(NewMessageSendClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog,int which) {
        owner.activity.submit();
        dialog.dismiss();
    }
}
