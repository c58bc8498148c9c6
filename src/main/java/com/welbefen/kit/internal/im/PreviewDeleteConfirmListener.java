/*
 * Confirm-button handler for deleting the previewed video. It stops and releases any active
 * player, then deletes the file, finishes the activity and dismisses the dialog.
 */
package com.welbefen.kit.internal.im;

import android.content.DialogInterface;

class PreviewDeleteConfirmListener implements DialogInterface.OnClickListener {
   final ConversationMessageRecordPreviewActivity activity;

   PreviewDeleteConfirmListener(ConversationMessageRecordPreviewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The player is released before the file is deleted.
      if(this.activity.mediaPlayer != null) {
         this.activity.mediaPlayer.stop();
         this.activity.mediaPlayer.release();
         this.activity.mediaPlayer = null;
      }

      this.activity.videoFile.delete();
      this.activity.finish();
      dialog.dismiss();
   }
}
