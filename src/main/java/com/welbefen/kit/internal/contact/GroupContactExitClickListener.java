/*
 * Dialog button handler that clears the activity's sending flag, then finishes
 * GroupContactActivity and dismisses the dialog.
 */
package com.welbefen.kit.internal.contact;

import android.content.DialogInterface;

class GroupContactExitClickListener implements DialogInterface.OnClickListener {
    final GroupContactActivity activity;

    GroupContactExitClickListener(GroupContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sending = false;
        activity.finish();
        dialog.dismiss();
    }
}
