/*
 * Recording timer that ticks once a second. Each message of kind 0 that arrives while recording
 * raises the activity's seconds count, refreshes the recording UI and posts the next tick, up to
 * 30.
 */
package com.welbefen.kit.internal.im;

import android.os.Handler;
import android.os.Message;

class CameraRecordTimerHandler extends Handler {
   final ConversationMessageCameraActivity activity;

   CameraRecordTimerHandler(ConversationMessageCameraActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      if(message.what == 0 && this.activity.recording) {
         this.activity.seconds++;
         this.activity.updateRecordingUi();
         // Example: at 29 seconds the tick makes the count 30 and posts no further message, so the
         // count stops at 30.
         if(this.activity.seconds < 30) {
            this.activity.timerHandler.sendEmptyMessageDelayed(0, 1000L);
         }
      }

   }
}
