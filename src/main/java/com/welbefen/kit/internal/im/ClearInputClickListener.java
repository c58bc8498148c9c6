/*
 * Click handler that empties the person picker's search box by setting its text to an empty
 * string.
 */
package com.welbefen.kit.internal.im;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
    final ConversationAtPersonActivity activity;

    ClearInputClickListener(ConversationAtPersonActivity conversationAtPersonActivity) {
        this.activity = conversationAtPersonActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.searchEdit.setText("");
    }
}
