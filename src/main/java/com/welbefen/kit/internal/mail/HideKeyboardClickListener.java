package com.welbefen.kit.internal.mail;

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
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.replyContentEdit.getWindowToken(), 2);
    }
}
