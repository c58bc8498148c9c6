/*
 * Recorder info handler that reacts only to the maximum-duration event: it resets the recording
 * and sets the activity's cameraPending flag, and ignores other info codes.
 */
package com.welbefen.kit.internal.im;

import android.media.MediaRecorder;

class CameraRecorderInfoListener implements MediaRecorder.OnInfoListener {
   final ConversationMessageCameraActivity activity;

   CameraRecorderInfoListener(ConversationMessageCameraActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onInfo(MediaRecorder recorder, int what, int extra) {
      if(what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
         this.activity.resetRecording();
         this.activity.cameraPending = true;
      }

   }
}
