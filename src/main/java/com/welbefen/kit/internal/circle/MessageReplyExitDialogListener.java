/*
 * Confirm handler for the exit-editing dialog opened from the reply editor's title bar; pressing
 * it finishes that editor.
 */
package com.welbefen.kit.internal.circle;

import android.content.DialogInterface;

class MessageReplyExitDialogListener implements DialogInterface.OnClickListener {

    final MessageReplyTitleClickListener parent;

    MessageReplyExitDialogListener(MessageReplyTitleClickListener parent) {

        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        parent.activity.finish();

    }
}
