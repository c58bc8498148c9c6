/*
 * Opens the upload-type dialog with the common dialog style. The dialog is stored in the
 * activity's captureHolder field, replacing any dialog stored earlier.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

import com.welbefen.kit.R;
import com.welbefen.kit.UploadTypeDialog;

class OnlineFileDialogListener implements View.OnClickListener {
    final OnlineFileActivity activity;

    OnlineFileDialogListener(OnlineFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.captureHolder = new UploadTypeDialog(activity, R.style.mx_common_dialog);
        activity.captureHolder.show();
    }

}
