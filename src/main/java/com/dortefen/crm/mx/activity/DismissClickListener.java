/*
 * Dialog button handler that dismisses the dialog. which is ignored, so every button of the dialog
 * closes it.
 */
package com.dortefen.crm.mx.activity;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener {

    final SystemSettingActivity activity;

    DismissClickListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
