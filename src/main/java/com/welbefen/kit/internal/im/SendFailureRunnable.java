/*
 * Runs on the UI thread after a send fails. It shows the error's message as a short toast when
 * there is text. Then, if the adapter exists, it refills displayedMessages from messages and
 * notifies the adapter.
 */
package com.welbefen.kit.internal.im;

import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.api.bean.MXError;

class SendFailureRunnable implements Runnable {
    final MXError error;
    final ConversationMessageCallback callback;

    SendFailureRunnable(ConversationMessageCallback conversationMessageCallback, MXError error) {
        this.callback = conversationMessageCallback;
        this.error = error;
    }

    public void run() {
        // A null error or an empty message skips only the toast; the list is still refreshed.
        if(this.error != null && this.error.getMessage() != null && !"".equals(this.error.getMessage())) {
            MxKitUtils.showToastText(this.callback.activity, this.error.getMessage(),Toast.LENGTH_SHORT);
        }

        if(this.callback.activity.conversationAdapter != null) {
            this.callback.activity.displayedMessages.clear();
            this.callback.activity.displayedMessages.addAll(this.callback.activity.messages);
            this.callback.activity.conversationAdapter.notifyDataSetChanged();
        }

    }
}
