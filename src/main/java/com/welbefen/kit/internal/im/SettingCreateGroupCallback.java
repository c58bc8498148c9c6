/*
 * Callback for creating a group from the settings screen, built on ToastCallBack. Failures go to
 * the base class and a null result shows a toast. A returned conversation that differs from the
 * current one is saved locally and then opened.
 */
package com.welbefen.kit.internal.im;

import android.content.Context;
import android.widget.Toast;

import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.im.Conversation;

class SettingCreateGroupCallback extends ToastCallBack {
   final ConversationSettingActivity activity;

   SettingCreateGroupCallback(ConversationSettingActivity activity, Context context, boolean showDialog, String title, String message) {
      super(context, showDialog, title, message);
      this.activity = activity;
   }

   @Override
   public void failure(MXError error) {
      super.failure(error);
   }

   @Override
   public void success(Object result) {
      if(result == null) {
         MxKitUtils.showToastText(this.activity, "创建新群聊失败，请稍候重试", Toast.LENGTH_SHORT);
      } else {
         Conversation conversation = (Conversation)result;
         // If the result carries the current conversation's id, nothing is stored or opened and
         // the settings screen stays.
         if(conversation.getConversation_id() != this.activity.conversation.getConversation_id()) {
            LocalDataManager.getInstance(this.mContext).upsertConversation(conversation, true);
            this.activity.openConversation(conversation);
         }

      }
   }
}
