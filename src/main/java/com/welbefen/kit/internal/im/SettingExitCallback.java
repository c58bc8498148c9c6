package com.welbefen.kit.internal.im;

import android.content.Context;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

/**
 * Result of leaving a group chat from its settings: on success the host app's main screen is
 * shown; a failure shows the usual toast.
 */
class SettingExitCallback extends ToastCallBack {
   final ConversationSettingActivity activity;

   SettingExitCallback(ConversationSettingActivity activity, Context context, boolean showDialog,
         String title, String message) {
      super(context, showDialog, title, message);
      this.activity = activity;
   }

   @Override
   public void failure(MXError error) {
      super.failure(error);
   }

   @Override
   public void success(Object result) {
      MXKit.getInstance().switchToMainScreen(this.mContext);
   }
}
