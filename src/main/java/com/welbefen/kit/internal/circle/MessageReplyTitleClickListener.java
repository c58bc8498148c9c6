/*
 * Title bar handler for the reply editor that tells its two buttons apart by view id: the left one
 * leaves, and the right one calls uploadAndCollect(false).
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;

class MessageReplyTitleClickListener implements View.OnClickListener {

    final MessageReplyActivity activity;

    MessageReplyTitleClickListener(MessageReplyActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.title_left_button) {
            // When at least one attachment view is present, leaving asks for confirmation first;
            // with none, the editor finishes at once.
            if (activity.attachmentColumn.getChildCount() > 0) {
                MxKitUtils.showConfirmDialog(activity, "提示", "退出此次编辑？", new MessageReplyExitDialogListener(MessageReplyTitleClickListener.this), null, true);
            } else {
                activity.finish();
            }
        } else if (id == R.id.title_right_button) {
            activity.uploadAndCollect(false);
        }

    }
}
