/*
 * Confirm-button handler for the camera screen's discard dialog: it deletes the recorded video
 * file if one exists, then finishes the activity and closes the dialog.
 */
package com.welbefen.kit.internal.im;

import android.content.DialogInterface;

class CameraDiscardConfirmListener implements DialogInterface.OnClickListener {
   final ConversationMessageCameraActivity activity;

   CameraDiscardConfirmListener(ConversationMessageCameraActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Skips deletion when no file object is set or nothing was written to disk.
      if(this.activity.videoFile != null && this.activity.videoFile.exists()) {
         this.activity.videoFile.delete();
      }

      this.activity.finish();
      dialog.dismiss();
   }
}
