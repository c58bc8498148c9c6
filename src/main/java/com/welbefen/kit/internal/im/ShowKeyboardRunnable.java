/*
 * Delayed task posted by ConversationMessageHandler that asks InputMethodManager to show the
 * keyboard for the activity's messageEditText, with SHOW_FORCED, which keeps it open until it is
 * explicitly hidden.
 */
package com.welbefen.kit.internal.im;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final ConversationMessageHandler handler;

    ShowKeyboardRunnable(ConversationMessageHandler conversationMessageHandler) {
        this.handler = conversationMessageHandler;
    }

    @Override // java.lang.Runnable
    public void run() {
        ((InputMethodManager) this.handler.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.handler.activity.messageEditText, InputMethodManager.SHOW_FORCED);
    }
}
