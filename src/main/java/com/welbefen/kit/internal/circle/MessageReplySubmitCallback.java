/*
 * Result handler for sending a reply. On success it shows a toast and returns the result list to
 * the caller as the reply extra with RESULT_OK. It then marks uploads done, stops draft saving,
 * clears the stored draft and finishes the editor.
 */
package com.welbefen.kit.internal.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.MxKitUtils;

import java.util.ArrayList;

class MessageReplySubmitCallback extends ToastCallBack {

    final MessageReplyActivity activity;

    MessageReplySubmitCallback(MessageReplyActivity activity, Context context, boolean showDialog, String dialogTitle, String dialogMessage) {

        super(context, showDialog, dialogTitle, dialogMessage);
        this.activity = activity;
    }

    @Override
    public void failure(MXError error) {

        super.failure(error);
    }

    @Override
    public void success(Object result) {

        MxKitUtils.showToastText(activity, "回复成功", Toast.LENGTH_SHORT);
        Intent replyFinished = new Intent();
        replyFinished.putExtra("reply", (ArrayList) result);

        // setResult comes before finish so the caller receives the reply list.
        activity.setResult(Activity.RESULT_OK, replyFinished);
        this.activity.markAllUploadsDone();

        // shouldSaveDraft is cleared, and an identityId of -1 skips clearing the stored draft.
        this.activity.shouldSaveDraft = false;
        if (this.activity.identityId != -1) {
            MxKitUtils.clearCircleReplyDraft(mContext, this.activity.identityId);
        }

        activity.finish();
    }
}
