/*
 * Handles the back button of the new-message screen. If any attachment is shown, it asks for
 * confirmation through ExitConfirmListener; otherwise it closes the screen at once.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

import com.welbefen.kit.MxKitUtils;

class NewMessageBackClickListener implements View.OnClickListener {

    final NewMessageActivity activity;

    NewMessageBackClickListener(NewMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.attachmentColumn.getChildCount() > 0) {
            MxKitUtils.showConfirmDialog(activity, "提示", "退出此次编辑？", new ExitConfirmListener(this), null,
                    true);

        } else {
            activity.finish();
        }
    }
}
