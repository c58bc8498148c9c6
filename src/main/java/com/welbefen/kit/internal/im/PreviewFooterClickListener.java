/*
 * Footer click handler for the preview screen that only delegates to the activity's
 * cancelAndFinish.
 */
package com.welbefen.kit.internal.im;

import android.view.View;

class PreviewFooterClickListener implements View.OnClickListener {
   final ConversationMessageRecordPreviewActivity activity;

   PreviewFooterClickListener(ConversationMessageRecordPreviewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.cancelAndFinish();
   }
}
