/*
 * State toggle for conversation settings. Without network it only shows a toast. Otherwise it
 * marks the settings changed and flips the add-contact checkbox. It sets the changed
 * conversation's state, updates the multi-conversation flag through the service, then saves the
 * state locally.
 */
package com.welbefen.kit.internal.im;

import android.view.View;
import android.widget.Toast;

import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.ToastCallBack;

class SettingStateToggleListener implements View.OnClickListener {
   final ConversationSettingActivity activity;

   SettingStateToggleListener(ConversationSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if(!MxKitUtils.isNetworkAvailable(this.activity)) {
         MxKitUtils.showToast(this.activity, R.string.mx_error_no_network, Toast.LENGTH_SHORT);
      } else {
         this.activity.changed = true;
         // The first change captures the current conversation so the back button can return it.
         if(this.activity.changedConversation == null) {
            this.activity.changedConversation = this.activity.conversation;
         }

         // A checked box becomes unchecked with state 1 and setMultiConversation(false); an
         // unchecked box becomes checked with state 3 and true.
         if(this.activity.addContactCheck.isChecked()) {
            this.activity.addContactCheck.setChecked(!this.activity.addContactCheck.isChecked());
            this.activity.changedConversation.setState(1);
            this.activity.conversationService.setMultiConversation(false, this.activity.changedConversation.getConversation_id(), new ToastCallBack(this.activity));
         } else {
            this.activity.addContactCheck.setChecked(!this.activity.addContactCheck.isChecked());
            this.activity.changedConversation.setState(3);
            this.activity.conversationService.setMultiConversation(true, this.activity.changedConversation.getConversation_id(), new ToastCallBack(this.activity));
         }

         // The local write runs after either branch and does not wait for the remote call's
         // result.
         LocalDataManager.getInstance(this.activity).updateConversationState(this.activity.changedConversation);
      }
   }
}
