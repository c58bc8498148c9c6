/*
 * Dialog button handler that dismisses the dialog, but only when the positive button was pressed.
 */
package com.dortefen.crm.mx.activity;

import android.content.DialogInterface;

class DismissOnPositiveListener implements android.content.DialogInterface.OnClickListener {

    final SystemSettingActivity activity;

    DismissOnPositiveListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // BUTTON_POSITIVE is -1, so the negative (-2) and neutral (-3) buttons skip this dismiss
        // call.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
        }
    }
}
