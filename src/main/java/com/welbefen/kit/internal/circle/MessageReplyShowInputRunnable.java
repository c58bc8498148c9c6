/*
 * Runnable that asks the input method manager to show the soft keyboard for the reply editor's
 * text field, using the SHOW_FORCED flag.
 */
package com.welbefen.kit.internal.circle;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class MessageReplyShowInputRunnable implements Runnable {

    private final MessageReplyActivity activity;

    MessageReplyShowInputRunnable(MessageReplyActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.editText, InputMethodManager.SHOW_FORCED);
    }
}
