/*
 * Pause handler for the preview. If playback is not already marked completed and a player exists,
 * it pauses the player, shows the play button and sets completed so the play toggle resumes
 * playback.
 */
package com.welbefen.kit.internal.im;

import android.view.View;

class PreviewPauseToggleListener implements View.OnClickListener {
   final ConversationMessageRecordPreviewActivity activity;

   PreviewPauseToggleListener(ConversationMessageRecordPreviewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if(!this.activity.completed && this.activity.mediaPlayer != null) {
         this.activity.mediaPlayer.pause();
         this.activity.playButton.setVisibility(View.VISIBLE);
         this.activity.completed = true;
      }

   }
}
