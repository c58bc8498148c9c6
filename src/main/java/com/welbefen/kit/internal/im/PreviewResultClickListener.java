/*
 * Result button for the preview: it returns RESULT_OK with the activity's fileIndex under
 * IMAGE_REMOVE_POSITION and finishes, so the caller receives the index in onActivityResult.
 */
package com.welbefen.kit.internal.im;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class PreviewResultClickListener implements View.OnClickListener {
   final ConversationMessageRecordPreviewActivity activity;

   PreviewResultClickListener(ConversationMessageRecordPreviewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent();
      intent.putExtra("IMAGE_REMOVE_POSITION", this.activity.fileIndex);
      this.activity.setResult(Activity.RESULT_OK, intent);
      this.activity.finish();
   }
}
