/*
 * Cancel-dialog handler for the selector: it clears the sending flag, finishes the activity and
 * dismisses the dialog.
 */
package com.welbefen.kit.internal.im;

import android.content.DialogInterface;

class SelecterCancelDialogListener implements DialogInterface.OnClickListener {
   final ConversationSelecterActivity activity;

   SelecterCancelDialogListener(ConversationSelecterActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.activity.sending = false;
      this.activity.finish();
      dialog.dismiss();
   }
}
