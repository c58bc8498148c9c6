/*
 * Passes the results of sending a conversation message back to ConversationActivity. Upload
 * progress goes straight to the adapter. Failures are posted to the UI thread through
 * SendFailureRunnable. A successful reply or a newly created conversation schedules a refresh and
 * marks the conversation for refresh through MxKitUtils.
 */
package com.welbefen.kit.internal.im;

import com.welbefen.kit.ConversationMessageSender.FileProgressListener;
import com.welbefen.kit.FileUploadState;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

class ConversationMessageCallback implements FileProgressListener {
    final ConversationActivity activity;

    ConversationMessageCallback(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    public void onFileProgressUpdate(ConversationMessage message, FileUploadState fileUploadState) {
        this.activity.conversationAdapter.onUploadUpdated(message, fileUploadState);
    }

    public void onMessageReplySuccess() {
        this.activity.scheduleRefresh();
        MxKitUtils.setConversationRefresh(this.activity);

    }

    public void onMessageSendFail(MXError error) {
        // runOnUiThread runs the toast and list updates on the UI thread whichever thread
        // delivered the failure.
        this.activity.runOnUiThread(new SendFailureRunnable(this, error));
    }

    public void onNewConversationSuccess(Conversation conversation) {
        this.activity.conversation = conversation;
        this.activity.isConversationLoading = false;
        MxKitUtils.clearDraftConversationId(this.activity);
        // Reads the id back from the conversation stored above, so that assignment must come
        // first. The draft id was cleared because a created conversation now takes its place.
        MxKitUtils.saveCurrentConversationId(this.activity, this.activity.conversation.getConversation_id());
        this.activity.scheduleRefresh();
        MxKitUtils.setConversationRefresh(this.activity);

    }
}
