/*
 * Send-button handler for a conversation. Blank input gives a toast. Otherwise a text message is
 * built, stored locally, set as the conversation's last message, cached and inserted into the
 * on-screen list under messageLock. The input is then cleared and the message is sent.
 */
package com.welbefen.kit.internal.im;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.welbefen.kit.ConversationMessageCache;
import com.welbefen.kit.ConversationMessageSender;
import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

class ConversationSendClickListener implements View.OnClickListener {
   final ConversationActivity activity;

   ConversationSendClickListener(ConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Trimming makes whitespace-only input count as empty, but the untrimmed text is what gets
      // sent.
      if(this.activity.messageEditText.getText().toString().trim().length() == 0) {
         MxKitUtils.showToast(this.activity, R.string.mx_send_empty_alert, Toast.LENGTH_SHORT);
      } else {
         ConversationMessage message = this.activity.createTextMessage(this.activity.messageEditText.getText().toString());
         LocalDataManager dataManager = LocalDataManager.getInstance(this.activity);
         // The id returned by the local insert is set on the message before it is cached, listed
         // or sent.
         message.setId(dataManager.insertMessageRecord(message));
         dataManager.updateConversationLastMessage(message, this.activity.conversation.getConversation_id(), this.activity.currentUserId);
         this.activity.markConversationRead(dataManager);
         MxKitUtils.setConversationRefresh(this.activity);
         if(this.activity.isDescOrder) {
            ConversationMessageCache.getInstance().addMessageFirst(message);
         } else {
            ConversationMessageCache.getInstance().addMessage(message);
         }

         synchronized(this.activity.messageLock) {
            // In ascending order a placeholder stays last. An empty list gets the message plus a
            // new placeholder; otherwise the message goes just before the last item, so with 3
            // items it lands at index 2.
            if(this.activity.isDescOrder) {
               this.activity.messages.add(0, message);
            } else if(this.activity.messages.size() == 0) {
               this.activity.messages.add(message);
               this.activity.messages.add(this.activity.createPlaceHolderMessage());
            } else {
               this.activity.messages.add(this.activity.messages.size() - 1, message);
            }

            this.activity.runOnUiThread(new ConversationListRefresher(this));
            this.activity.messageEditText.setText("");
            ConversationMessageSender.getInstance().sendReplyMessage((Context)this.activity, this.activity.conversation, message, this.activity.sendListener);
         }
      }
   }
}
