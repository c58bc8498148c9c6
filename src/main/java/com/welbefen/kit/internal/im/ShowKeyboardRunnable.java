package com.welbefen.kit.internal.im;

import android.view.inputmethod.InputMethodManager;

/**
 * Shows the soft keyboard for the message box. Flag 2 is InputMethodManager.SHOW_FORCED.
 */
class ShowKeyboardRunnable implements Runnable {
    final ConversationMessageHandler handler;

    ShowKeyboardRunnable(ConversationMessageHandler conversationMessageHandler) {
        this.handler = conversationMessageHandler;
    }

    @Override // java.lang.Runnable
    public void run() {
        ((InputMethodManager) this.handler.activity.getSystemService("input_method")).showSoftInput(this.handler.activity.messageEditText, 2);
    }
}
