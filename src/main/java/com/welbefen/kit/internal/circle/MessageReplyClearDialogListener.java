/*
 * Dialog button handler that closes the reply editor activity when pressed, whichever button it is
 * attached to.
 */
package com.welbefen.kit.internal.circle;

import android.content.DialogInterface;

class MessageReplyClearDialogListener implements DialogInterface.OnClickListener {

    final MessageReplyActivity activity;

    MessageReplyClearDialogListener(MessageReplyActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.finish();

    }
}
