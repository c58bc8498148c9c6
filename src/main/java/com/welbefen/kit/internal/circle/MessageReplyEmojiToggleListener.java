/*
 * Smiley-button handler for the reply editor that hides the soft keyboard and then posts a
 * runnable that toggles the smiley panel.
 */
package com.welbefen.kit.internal.circle;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class MessageReplyEmojiToggleListener implements View.OnClickListener {

    final MessageReplyActivity activity;

    MessageReplyEmojiToggleListener(MessageReplyActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Hide keyboard
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // The toggle is posted rather than run inline, so it executes after this click handler
        // returns, on the looper of the thread that creates the Handler.
        Handler handler = new Handler();
        handler.post(new MessageReplyEmojiToggleRunnable(MessageReplyEmojiToggleListener.this));

    }
}
