package com.welbefen.kit.internal.circle;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear icon only while there is search text, and hands the text to the screen's
 * handler, which goes back to the full list once the text is blank.
 */
class CircleAtPersonSearchTextWatcher implements TextWatcher {
    final CircleAtPersonActivity activity;

    CircleAtPersonSearchTextWatcher(CircleAtPersonActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (activity.clearSearchIcon != null) {
            activity.clearSearchIcon.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
        }
        if (activity.handler != null) {
            activity.handler.sendMessage(activity.handler.obtainMessage(0, text));
        }
    }
}
