/*
 * Hides the soft keyboard of the topic search box whenever the attached view is touched.
 */
package com.welbefen.kit.internal.circle;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {

    final MessageTopicChangeActivity activity;

    HideKeyboardTouchListener(MessageTopicChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no search box there is nothing to take a window token from, so nothing is hidden.
        if (activity.searchInput != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch as
        // usual.
        return false;
    }
}
