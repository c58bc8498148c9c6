/*
 * Cancel handler that calls dismiss on the dialog once it is cancelled, for example by the back
 * key.
 */
package com.dortefen.crm.mx.activity;

import android.content.DialogInterface;

class DismissOnCancelListener implements DialogInterface.OnCancelListener {

    final SystemSettingActivity activity;

    DismissOnCancelListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
