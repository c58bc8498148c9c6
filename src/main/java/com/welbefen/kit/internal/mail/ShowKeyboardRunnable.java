/*
 * Forces the soft keyboard open for the draft's content input; SHOW_FORCED keeps it up even when a
 * later hide uses HIDE_NOT_ALWAYS.
 */
package com.welbefen.kit.internal.mail;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final MailDraftActivity activity;

    ShowKeyboardRunnable(MailDraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.contentInput, InputMethodManager.SHOW_FORCED);
    }
}
