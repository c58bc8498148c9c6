/*
 * Positive button of the delete prompt from CameraBackClickListener. It releases any held camera
 * and nulls the field, then starts recording again and closes the dialog.
 */
package com.welbefen.kit.internal.im;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final CameraBackClickListener parent;

    DeleteConfirmListener(CameraBackClickListener cameraBackClickListener) {
        this.parent = cameraBackClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        if (this.parent.activity.camera != null) {
            this.parent.activity.camera.release();
            this.parent.activity.camera = null;
        }
        this.parent.activity.startRecording();
        dialogInterface.dismiss();
    }
}
