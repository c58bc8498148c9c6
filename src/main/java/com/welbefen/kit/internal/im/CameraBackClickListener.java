/*
 * Chooses what a tap does on the camera screen from the activity's state. It stops and resets an
 * active recording, starts recording when no clip exists, or asks before discarding an existing
 * clip. The prompt's buttons are DeleteConfirmListener and DialogCancelListener.
 */
package com.welbefen.kit.internal.im;

import android.app.AlertDialog;
import android.view.View;

import com.welbefen.kit.R;

class CameraBackClickListener implements View.OnClickListener {
    final ConversationMessageCameraActivity activity;

    CameraBackClickListener(ConversationMessageCameraActivity conversationMessageCameraActivity) {
        this.activity = conversationMessageCameraActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // While recording, resetRecording runs and cameraPending is set for the activity to act on
        // later.
        if (this.activity.recording) {
            this.activity.resetRecording();
            this.activity.cameraPending = true;
        } else if (this.activity.videoTime == null || "".equals(this.activity.videoTime)) {
            this.activity.startRecording();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setMessage(R.string.mx_ask_delete_record);
            builder.setPositiveButton(R.string.mx_ok, new DeleteConfirmListener(this));
            builder.setNegativeButton(R.string.mx_cancel, new DialogCancelListener(this));
            builder.create().show();
        }
    }
}
