/*
 * Tracks a share sent to several conversations from GroupContactActivity. Each successful reply
 * shows a toast and bumps sentCount; when sentCount reaches pendingCount the share is over and the
 * success dialog appears. The first failure ends the whole share, resets both counters and closes
 * the screen. The new-conversation and file-progress callbacks do nothing.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;
import android.widget.Toast;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.ConversationMessageSender.FileProgressListener;
import com.welbefen.kit.FileUploadState;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

class GroupContactShareListener implements FileProgressListener {
    final GroupContactActivity activity;

    GroupContactShareListener(GroupContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNewConversationSuccess(Conversation conversation) {
    }

    @Override
    public void onMessageReplySuccess() {
        MxKitUtils.setConversationRefresh(activity);
        MxKitUtils.showToastText(activity, "分享成功", Toast.LENGTH_SHORT);
        activity.sentCount++;
        // With pendingCount 3, the first two replies only show a toast; the third clears sending,
        // hides the loading bar and shows the dialog.
        if (activity.sentCount == activity.pendingCount) {
            activity.sending = false;
            activity.loadingBar.setVisibility(View.GONE);
            activity.showShareSuccessDialog();
        }
    }

    @Override
    public void onMessageSendFail(MXError error) {
        // The error text is shown only when it is non-blank, so a null error or a blank message
        // closes the screen without a toast.
        if (error != null && error.getMessage() != null && error.getMessage().trim().length() > 0) {
            MxKitUtils.showToastText(activity, String.valueOf(error.getMessage()), Toast.LENGTH_SHORT);
        }
        activity.sending = false;
        activity.loadingBar.setVisibility(View.GONE);
        activity.sentCount = 0;
        activity.pendingCount = 0;
        activity.finish();
    }

    @Override
    public void onFileProgressUpdate(ConversationMessage message, FileUploadState uploadState) {
    }
}
