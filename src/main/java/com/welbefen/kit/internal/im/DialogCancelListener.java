/*
 * Negative button of the delete prompt from CameraBackClickListener; it only dismisses the dialog,
 * leaving the camera and recording state unchanged.
 */
package com.welbefen.kit.internal.im;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final CameraBackClickListener parent;

    DialogCancelListener(CameraBackClickListener cameraBackClickListener) {
        this.parent = cameraBackClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
