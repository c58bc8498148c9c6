/*
 * Cancel button of the main-group send dialog; it dismisses the dialog without sending.
 */
package com.welbefen.kit.internal.circle;

import android.content.DialogInterface;

import com.welbefen.kit.MxKitUtils;

class SendCancelListener implements DialogInterface.OnClickListener {

    final NewMessageSendClickListener owner;
    final int                         accountId;

    SendCancelListener(NewMessageSendClickListener owner, int accountId) {
        this.owner = owner;
        this.accountId = accountId;
    }

    @Override
    public void onClick(DialogInterface dialog,int which) {
        // The checkbox may have switched the alert off while the dialog was open. If it now reads
        // off, the same clearMainGroupAlert call that unticking makes is applied before
        // dismissing.
        if (!MxKitUtils.isMainGroupAlert(owner.activity, accountId)) {
            MxKitUtils.clearMainGroupAlert(owner.activity, accountId);
        }
        dialog.dismiss();
    }
}
