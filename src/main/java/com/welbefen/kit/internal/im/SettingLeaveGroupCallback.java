/*
 * Callback for leaving a group, built on ToastCallBack. The base class handles failures; on
 * success the kit switches to its main screen using the base class's context.
 */
package com.welbefen.kit.internal.im;

import android.content.Context;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

class SettingLeaveGroupCallback extends ToastCallBack {
   final SettingLeaveGroupClickListener listener;

   SettingLeaveGroupCallback(SettingLeaveGroupClickListener listener, Context context, boolean showDialog, String title, String message) {
      super(context, showDialog, title, message);
      this.listener = listener;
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
