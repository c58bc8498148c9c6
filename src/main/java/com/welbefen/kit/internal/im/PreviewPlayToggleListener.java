/*
 * Play toggle for the preview. When nothing is playing it starts playback. When playing and marked
 * completed, it resumes, or rebuilds the player near the end. When playing and not completed, the
 * click does nothing.
 */
package com.welbefen.kit.internal.im;

import android.view.View;

class PreviewPlayToggleListener implements View.OnClickListener {
   final ConversationMessageRecordPreviewActivity activity;

   PreviewPlayToggleListener(ConversationMessageRecordPreviewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if(this.activity.playing) {
         if(this.activity.completed) {
            this.activity.playButton.setVisibility(View.GONE);
            int currentPosition = this.activity.mediaPlayer.getCurrentPosition();
            // Restart from the beginning when playback is within 500 ms of the end
            if(this.activity.mediaPlayer.getDuration() - currentPosition < 500) {
               // Example: a duration of 10000 ms at position 9700 leaves 300, which is under 500,
               // so the player is rebuilt through startPlayback instead of resumed.
               this.activity.mediaPlayer.stop();
               this.activity.mediaPlayer.release();
               this.activity.mediaPlayer = null;
               this.activity.startPlayback();
            } else {
               this.activity.mediaPlayer.start();
            }

            this.activity.completed = false;
         }
      } else {
         this.activity.startPlayback();
      }

   }
}
