package com.welbefen.kit.internal.mail;

import android.view.inputmethod.InputMethodManager;

/**
 * Shows the keyboard for the draft body field.
 */
class ShowKeyboardRunnable implements Runnable {
    final MailDraftActivity activity;

    ShowKeyboardRunnable(MailDraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((InputMethodManager) this.activity.getSystemService("input_method")).showSoftInput(this.activity.contentInput, 2);
    }
}
