/*
 * Result handler for deleting the message shown in the detail activity. Failure falls back to the
 * base toast handling; success marks the activity's operator as DELETE and ends the activity.
 */
package com.welbefen.kit.internal.circle;

import android.content.Context;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.ToastCallBack;

class MessageDeleteCallback extends ToastCallBack {

    final MessageDeleteConfirmListener parent;

    MessageDeleteCallback(MessageDeleteConfirmListener parent, Context context, boolean showDialog, String dialogTitle, String dialogMessage) {

        super(context, showDialog, dialogTitle, dialogMessage);
        this.parent = parent;
    }

    @Override
    public void failure(MXError error) {

        super.failure(error);
    }

    @Override
    public void success(Object result) {

        // The operator is assigned before finishWithResult is called, so that call already sees
        // DELETE.
        parent.activity.operator = MessageOperator.DELETE;
        parent.activity.finishWithResult();
    }
}
