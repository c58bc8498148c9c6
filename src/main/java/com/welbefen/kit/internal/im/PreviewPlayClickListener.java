/*
 * Click handler for the preview that only delegates to the activity's handleCancel.
 */
package com.welbefen.kit.internal.im;

import android.view.View;

class PreviewPlayClickListener implements View.OnClickListener {
   final ConversationMessageRecordPreviewActivity activity;

   PreviewPlayClickListener(ConversationMessageRecordPreviewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.handleCancel();
   }
}
