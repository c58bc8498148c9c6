/*
 * Positive button of a confirmation dialog on the new-message screen; pressing it lets the
 * activity continue sending through sendAfterConfirm.
 */
package com.welbefen.kit.internal.circle;

import android.content.DialogInterface;

class NewMessageDialogConfirmListener implements DialogInterface.OnClickListener {

    final NewMessageActivity activity;

    NewMessageDialogConfirmListener(NewMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,int which) {
        activity.sendAfterConfirm();
    }

}
