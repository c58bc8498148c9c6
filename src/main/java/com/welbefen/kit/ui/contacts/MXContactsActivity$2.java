/*
 * Listens to the outcome of sending shared content. Each successful send shows a toast and marks
 * conversations for refresh. When shareContentType is 4 the activity finishes at once with -1
 * (RESULT_OK). Otherwise successes are counted in shareMessageSum until they reach
 * shareMessageCount; sending then ends and either the confirmation dialog opens or the activity
 * finishes. A failure resets the counters and finishes the activity.
 */
package com.welbefen.kit.ui.contacts;

import com.welbefen.kit.FileUploadState;
import com.welbefen.kit.MessageSender$FileProgressListener;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

class MXContactsActivity$2 implements MessageSender$FileProgressListener {
    final MXContactsActivity activity;

    MXContactsActivity$2(MXContactsActivity activity) {
        this.activity = activity;
    }

    /**
     * Upload progress is ignored.
     */
    public void onFileProgressUpdate(ConversationMessage conversationMessage, FileUploadState fileUploadState) {
    }

    public void onMessageReplySuccess() {
        MxKitUtils.setConversationRefresh(this.activity);
        MxKitUtils.showToastText(this.activity, "分享成功", 0);
        if (this.activity.shareContentType == 4) {
            this.activity.setResult(-1);
            this.activity.finish();
        } else {
            this.activity.shareMessageSum++;
            // Finishing waits for the last send. With shareMessageCount 3, the first two successes
            // raise the sum to 1 and 2, and the third reaches 3 and ends sharing.
            if (this.activity.shareMessageSum == this.activity.shareMessageCount) {
                this.activity.isSendingShare = false;
                if (this.activity.isNeedShareConfirm) {
                    this.activity.confirmSharedMessageDialog();
                } else {
                    this.activity.finish();
                }
            }
        }
    }

    public void onMessageSendFail(MXError mXError) {
        // The error text is toasted only when the error and its message exist and the message is
        // not blank; the activity finishes either way.
        if (!(mXError == null || mXError.getMessage() == null || mXError.getMessage().trim().length() <= 0)) {
            MxKitUtils.showToastText(this.activity, String.valueOf(mXError.getMessage()), 0);
        }
        this.activity.isSendingShare = false;
        this.activity.shareMessageSum = 0;
        this.activity.shareMessageCount = 0;
        this.activity.finish();
    }

    public void onNewConversationSuccess(Conversation conversation) {
        // The new conversation is stored first, so it is set before the confirmation dialog or
        // finish runs.
        this.activity.mShareConversation = conversation;
        MxKitUtils.setConversationRefresh(this.activity);
        MxKitUtils.showToastText(this.activity, "分享成功", 0);
        if (this.activity.shareContentType == 4) {
            this.activity.setResult(-1);
            this.activity.finish();
            return;
        }
        this.activity.shareMessageSum++;
        if (this.activity.shareMessageSum == this.activity.shareMessageCount) {
            this.activity.isSendingShare = false;
            if (this.activity.isNeedShareConfirm) {
                this.activity.confirmSharedMessageDialog();
            } else {
                this.activity.finish();
            }
        }
    }
}
