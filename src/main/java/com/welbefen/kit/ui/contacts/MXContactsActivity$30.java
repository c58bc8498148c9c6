/*
 * Dialog button handler used once a share is done. It clears isSendingShare, switches to the main
 * screen, notifies the registered share listener if there is one, and then finishes the activity
 * and dismisses the dialog.
 */
package com.welbefen.kit.ui.contacts;

import android.content.DialogInterface;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.MXUIEngine;
import com.welbefen.kit.ui.chat.ChatManager$ShareListener;

class MXContactsActivity$30 implements DialogInterface.OnClickListener {
    final MXContactsActivity activity;

    MXContactsActivity$30(MXContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.isSendingShare = false;
        MXKit.getInstance().switchToMainScreen(this.activity);
        ChatManager$ShareListener shareListener = MXUIEngine.getInstance().getChatManager().getShareListener();
        // A share listener is optional, and with none registered no one is notified.
        if (shareListener != null) {
            shareListener.onSuccess();
        }
        this.activity.finish();
        dialog.dismiss();
    }
}
