/*
 * Surface lifecycle for the preview. Playback starts as soon as the surface exists unless the
 * video still needs downloading, in which case the download callback starts it. When the surface
 * is destroyed, the player is stopped, released and cleared.
 */
package com.welbefen.kit.internal.im;

import android.view.SurfaceHolder;

class PreviewSurfaceCallback implements SurfaceHolder.Callback {
   final ConversationMessageRecordPreviewActivity activity;

   PreviewSurfaceCallback(ConversationMessageRecordPreviewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
   }

   @Override
   public void surfaceCreated(SurfaceHolder holder) {
      if(!this.activity.needsDownload) {
         this.activity.startPlayback();
      }

   }

   @Override
   public void surfaceDestroyed(SurfaceHolder holder) {
      if(this.activity.mediaPlayer != null) {
         this.activity.mediaPlayer.stop();
         this.activity.mediaPlayer.release();
         this.activity.mediaPlayer = null;
      }

   }
}
