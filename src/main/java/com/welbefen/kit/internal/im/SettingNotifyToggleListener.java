/*
 * Notification toggle for conversation settings. Without network it only shows a toast. Otherwise
 * it marks the settings changed, flips the notify value, saves it locally and refreshes
 * conversations. It then updates the checkbox and the changed conversation and sends the value
 * through the conversation service.
 */
package com.welbefen.kit.internal.im;

import android.view.View;
import android.widget.Toast;

import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.internal.common.bean.im.Conversation;

class SettingNotifyToggleListener implements View.OnClickListener {
   final ConversationSettingActivity activity;

   SettingNotifyToggleListener(ConversationSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if(!MxKitUtils.isNetworkAvailable(this.activity)) {
         MxKitUtils.showToast(this.activity, R.string.mx_error_no_network, Toast.LENGTH_SHORT);
      } else {
         this.activity.changed = true;
         // changedConversation becomes the current conversation on the first change and is reused
         // afterwards, so the back button can return it.
         if(this.activity.changedConversation == null) {
            this.activity.changedConversation = this.activity.conversation;
         }

         // The new value is the opposite of the checkbox state, as a string: a checked box gives
         // "false".
         String notify = String.valueOf(!this.activity.notifyCheck.isChecked());
         Conversation update = new Conversation();
         update.setConversation_id(this.activity.changedConversation.getConversation_id());
         update.setCurrent_user_id(this.activity.currentUserId);
         update.setNotify(notify);
         LocalDataManager.getInstance(this.activity).updateNotify(update);
         MxKitUtils.setConversationRefresh(this.activity);
         this.activity.notifyCheck.setChecked(Boolean.parseBoolean(notify));
         this.activity.changedConversation.setNotify(notify);
         this.activity.conversationService.updateConversationRemind(notify, this.activity.changedConversation.getConversation_id(), new ToastCallBack(this.activity));
      }
   }
}
