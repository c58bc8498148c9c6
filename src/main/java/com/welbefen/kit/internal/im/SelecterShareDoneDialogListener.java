/*
 * Confirm handler for the share-success dialog. It refreshes conversations, clears sending and
 * switches to the kit's main screen. It then notifies the chat manager's share listener, finishes
 * the activity and dismisses the dialog.
 */
package com.welbefen.kit.internal.im;

import android.content.DialogInterface;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.MXUIEngine;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.ui.chat.ChatManager.ShareListener;

class SelecterShareDoneDialogListener implements DialogInterface.OnClickListener {
   final ConversationSelecterActivity activity;

   SelecterShareDoneDialogListener(ConversationSelecterActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      MxKitUtils.setConversationRefresh(this.activity);
      this.activity.sending = false;
      MXKit.getInstance().switchToMainScreen(this.activity);
      ShareListener shareListener = MXUIEngine.getInstance().getChatManager().getShareListener();
      // No share listener may be registered, so a null one is skipped.
      if(shareListener != null) {
         shareListener.onSuccess();
      }

      this.activity.finish();
      dialog.dismiss();
   }
}
