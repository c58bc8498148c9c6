/*
 * Feeds each change of the search box to searchHandler as a what-0 message that carries the text.
 * Clearing the box searches at once, while typing waits 500 ms so a quick burst of keys ends in
 * one search.
 */
package com.welbefen.kit.internal.circle;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class TopicSearchTextWatcher implements TextWatcher {

    final MessageTopicChangeActivity activity;

    TopicSearchTextWatcher(MessageTopicChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String key = s.toString();
        if (key.trim().length() == 0) {
            activity.clearIcon.setVisibility(View.GONE);
            // Emptying the box abandons searches in flight by zeroing their counter. It also
            // cancels any delayed search before the immediate reload.
            MessageTopicChangeActivity.counter = 0;
            activity.searchHandler.removeMessages(0);
            Message msg = activity.searchHandler.obtainMessage(0, s.toString());
            activity.searchHandler.sendMessage(msg);

        } else {
            activity.clearIcon.setVisibility(View.VISIBLE);
            // debounce: drop the pending search if typing continues within 500 ms
            long time = System.currentTimeMillis();
            // For example, with keys at 0 and 300 ms, the second key removes the search due at 500
            // ms and posts one for 800 ms. A key at 900 ms finds 600 ms passed and removes
            // nothing.
            if (time - activity.lastRequestTime < 500L) {
                activity.searchHandler.removeMessages(0);
            }
            activity.lastRequestTime = time;
            Message msg = activity.searchHandler.obtainMessage(0, s.toString());
            activity.searchHandler.sendMessageDelayed(msg, 500L);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
