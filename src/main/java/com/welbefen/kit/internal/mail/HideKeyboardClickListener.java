package com.welbefen.kit.internal.mail;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard opened for the reply field on any click.
 */
public class HideKeyboardClickListener implements View.OnClickListener {
    final MailThreadActivity activity;

    public HideKeyboardClickListener(MailThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.replyContentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
