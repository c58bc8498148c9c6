package com.welbefen.kit.internal.im;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Searches the people to mention as the keyword changes: the keyword goes to the search handler,
 * and the clear icon shows only while there is a keyword.
 */
class AtPersonSearchWatcher implements TextWatcher {
    final ConversationAtPersonActivity activity;

    AtPersonSearchWatcher(ConversationAtPersonActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        String keyword = s.toString();
        if (this.activity.removeIcon != null) {
            this.activity.removeIcon.setVisibility(keyword.length() > 0 ? View.VISIBLE : View.GONE);
        }
        if (this.activity.mainHandler != null) {
            this.activity.mainHandler.sendMessage(this.activity.mainHandler.obtainMessage(0, keyword));
        }
    }
}
