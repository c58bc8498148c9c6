/*
 * Handles the result of creating a conversation from the selection. A null result shows a toast
 * and re-enables the select button. When currentType is 3, the conversation is stored and the
 * share message is sent. Otherwise the conversation is returned to the caller in resultIntent and
 * the activity finishes.
 */
package com.welbefen.kit.ui.contacts;

import android.content.Context;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.internal.common.bean.im.Conversation;

class MXContactsActivity$28 extends ToastCallBack {
    final MXContactsActivity activity;

    MXContactsActivity$28(MXContactsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void success(Object result) {
        // A null result is treated as a failed creation, and the button is re-enabled so the user
        // can retry.
        if (result == null) {
            MxKitUtils.showToastText(this.activity, "创建会话失败，请稍候重试", 0);
            this.activity.firstloading.setVisibility(8);
            this.activity.isSelectBtnEnable = true;
        } else if (this.activity.currentType == 3) {
            this.activity.mShareConversation = (Conversation) result;
            this.activity.isSendingShare = true;
            this.activity.sendShareMessage();
        } else {
            // The "select_result_type" extra names the key under which the result is stored, here
            // "multiChoiceResult".
            this.activity.resultIntent.putExtra("select_result_type", "multiChoiceResult");
            this.activity.resultIntent.putExtra("multiChoiceResult", (Conversation) result);
            this.activity.setResult(this.activity.resultCode, this.activity.resultIntent);
            MxKitUtils.setConversationRefresh(this.activity);
            this.activity.finish();
            this.activity.firstloading.setVisibility(8);
        }
    }

    @Override
    public void failure(MXError error) {
        super.failure(error);
        this.activity.firstloading.setVisibility(8);
        // Re-enabling the select button lets the user try again after an error.
        this.activity.isSelectBtnEnable = true;
    }
}
