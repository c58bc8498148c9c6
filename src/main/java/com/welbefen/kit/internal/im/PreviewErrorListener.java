/*
 * Player error handler for the preview. It resets and releases the player, clears the field and
 * the playing flag, then finishes the activity.
 */
package com.welbefen.kit.internal.im;

import android.media.MediaPlayer;

class PreviewErrorListener implements MediaPlayer.OnErrorListener {
   final ConversationMessageRecordPreviewActivity activity;

   PreviewErrorListener(ConversationMessageRecordPreviewActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onError(MediaPlayer player, int what, int extra) {
      if(this.activity.mediaPlayer != null) {
         this.activity.mediaPlayer.reset();
         this.activity.mediaPlayer.release();
         this.activity.mediaPlayer = null;
      }

      this.activity.playing = false;
      this.activity.finish();
      // Returning false reports the error as unhandled, so MediaPlayer then calls the completion
      // listener.
      return false;
   }
}
