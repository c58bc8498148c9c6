/*
 * Closes the new-action screen once the server has created the message. It shows a toast, returns
 * the created message to the caller as the messagePO extra, finishes the screen and clears the
 * draft. On failure it only applies the base class's handling and does not finish the screen.
 */
package com.welbefen.kit.internal.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.ToastCallBack;

import java.io.Serializable;
import java.util.ArrayList;

class MessageCreateCallback extends ToastCallBack {

    final NewMessageActionActivity activity;

    MessageCreateCallback(NewMessageActionActivity activity, Context context, boolean showDialog, String dialogPrompt,
            String dialogType) {
        super(context, showDialog, dialogPrompt, dialogType);
        this.activity = activity;
    }

    @Override
    public void failure(MXError error) {
        super.failure(error);

    }

    @Override
    public void success(Object data) {
        MxKitUtils.showToast(activity, R.string.mx_message_create_complete_toast_action, Toast.LENGTH_SHORT);
        activity.dismissProgressDialog();

        Intent returnIntent = new Intent();
        // data is cast to a list whose first element is the created message; that element must be
        // Serializable to go into the intent.
        returnIntent.putExtra("messagePO", (Serializable) ((ArrayList) data).get(0));
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
        activity.clearDraft();
    }

}
