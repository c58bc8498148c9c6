/*
 * Send callback for sharing from the selector. Each success refreshes conversations and shows a
 * toast. For dataType 4 the first success finishes the screen; otherwise sentCount rises until it
 * equals pendingCount, which ends sending and then shows a confirm dialog or finishes. A failure
 * resets both counters and finishes.
 */
package com.welbefen.kit.internal.im;

import android.widget.Toast;

import com.welbefen.kit.ConversationMessageSender.FileProgressListener;
import com.welbefen.kit.FileUploadState;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

class SelecterShareCallback implements FileProgressListener {
   final ConversationSelecterActivity activity;

   SelecterShareCallback(ConversationSelecterActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFileProgressUpdate(ConversationMessage message, FileUploadState state) {
   }

   @Override
   public void onMessageReplySuccess() {
      MxKitUtils.setConversationRefresh(this.activity);
      MxKitUtils.showToastText(this.activity, "分享成功", Toast.LENGTH_SHORT);
      if(this.activity.dataType == 4) {
         this.activity.finish();
      } else {
         this.activity.sentCount++;
         // Example: with pendingCount 3, the third success makes sentCount 3 and ends the batch;
         // the first two successes only count.
         if(this.activity.sentCount == this.activity.pendingCount) {
            this.activity.sending = false;
            if(this.activity.needShareConfirm) {
               this.activity.showShareSuccessDialog();
            } else {
               this.activity.finish();
            }
         }
      }

   }

   @Override
   public void onMessageSendFail(MXError error) {
      // A missing or blank error message gives no toast, but the share still ends.
      if(error != null && error.getMessage() != null && error.getMessage().trim().length() > 0) {
         MxKitUtils.showToastText(this.activity, String.valueOf(error.getMessage()), Toast.LENGTH_SHORT);
      }

      this.activity.sending = false;
      this.activity.sentCount = 0;
      this.activity.pendingCount = 0;
      this.activity.finish();
   }

   @Override
   public void onNewConversationSuccess(Conversation conversation) {
   }
}
