/*
 * Playback-finished handler for the video preview. It stops and releases the player and clears the
 * field so later null checks see no player, then marks playback off and shows the play button and
 * thumbnail view again.
 */
package com.welbefen.kit.internal.im;

import android.media.MediaPlayer;
import android.view.View;

class PreviewCompletionListener implements MediaPlayer.OnCompletionListener {
   final ConversationMessageRecordPreviewActivity activity;

   PreviewCompletionListener(ConversationMessageRecordPreviewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCompletion(MediaPlayer player) {
      if(this.activity.mediaPlayer != null) {
         this.activity.mediaPlayer.stop();
         this.activity.mediaPlayer.release();
         this.activity.mediaPlayer = null;
      }

      this.activity.playing = false;
      this.activity.playButton.setVisibility(View.VISIBLE);
      this.activity.playView.setVisibility(View.VISIBLE);
   }
}
