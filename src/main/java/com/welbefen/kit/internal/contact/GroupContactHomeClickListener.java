/*
 * Dialog button handler that leaves the group contact screen for the main screen. It sets the
 * conversation refresh flag and clears sending. It then switches to the main screen, finishes the
 * activity and dismisses the dialog.
 */
package com.welbefen.kit.internal.contact;

import android.content.DialogInterface;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.MxKitUtils;

class GroupContactHomeClickListener implements DialogInterface.OnClickListener {
    final GroupContactActivity activity;

    GroupContactHomeClickListener(GroupContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MxKitUtils.setConversationRefresh(activity);
        activity.sending = false;
        MXKit.getInstance().switchToMainScreen(activity);
        activity.finish();
        dialog.dismiss();
    }
}
