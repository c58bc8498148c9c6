/*
 * Dialog button handler for the camera screen that only dismisses the dialog; the click never
 * reads the activity reference it holds.
 */
package com.welbefen.kit.internal.im;

import android.content.DialogInterface;

class CameraDialogDismissListener implements DialogInterface.OnClickListener {
   final ConversationMessageCameraActivity activity;

   CameraDialogDismissListener(ConversationMessageCameraActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
