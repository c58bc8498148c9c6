/*
 * Dialog button handler for the preview screen that only dismisses the dialog and leaves the video
 * and the activity untouched.
 */
package com.welbefen.kit.internal.im;

import android.content.DialogInterface;

class PreviewDeleteDismissListener implements DialogInterface.OnClickListener {
   final ConversationMessageRecordPreviewActivity activity;

   PreviewDeleteDismissListener(ConversationMessageRecordPreviewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
