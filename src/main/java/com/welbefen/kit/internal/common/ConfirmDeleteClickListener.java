/*
 * Positive-button handler of the delete confirmation. It asks the API to delete the activity's
 * group, with a DeleteGroupCallback that shows a progress dialog. It then dismisses the
 * confirmation dialog at once, without waiting for the reply.
 */
package com.welbefen.kit.internal.common;

import android.content.DialogInterface;

class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    final DeleteGroupClickListener clickListener;
    ConfirmDeleteClickListener(DeleteGroupClickListener clickListener){
        this.clickListener = clickListener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.clickListener.callback.activity.api.deleteGroup(this.clickListener.callback.activity.groupId,
                new DeleteGroupCallback(this, this.clickListener.callback.activity, true, "提示", "正在处理"));
        dialog.dismiss();
    }
}
