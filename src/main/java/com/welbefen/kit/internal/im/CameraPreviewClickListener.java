/*
 * Click handler that hands the current recording to the preview screen. It stops recording and
 * releases the camera, then starts the preview activity with the file path, recorded length and
 * saved flag, and waits for a result under request code 10001.
 */
package com.welbefen.kit.internal.im;

import android.content.Intent;
import android.view.View;

class CameraPreviewClickListener implements View.OnClickListener {
   final ConversationMessageCameraActivity activity;

   CameraPreviewClickListener(ConversationMessageCameraActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.stopRecording();
      // Clearing the field after release lets later code see that the camera is gone, so a
      // released instance is not reused.
      if(this.activity.camera != null) {
         this.activity.camera.release();
         this.activity.camera = null;
      }

      Intent intent = new Intent(this.activity, ConversationMessageRecordPreviewActivity.class);
      intent.putExtra("previewFilePath", this.activity.videoFile.getAbsolutePath());
      intent.putExtra("previewFileLength", this.activity.videoTime);
      intent.putExtra("is_already_saved", this.activity.recordDone);
      this.activity.startActivityForResult(intent, 10001);
   }
}
