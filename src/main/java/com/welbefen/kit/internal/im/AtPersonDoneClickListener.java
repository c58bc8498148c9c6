/*
 * Done button handler for the person picker: a click only calls the activity's handleBackPressed,
 * so finishing takes the same path as pressing back.
 */
package com.welbefen.kit.internal.im;

import android.view.View;

class AtPersonDoneClickListener implements View.OnClickListener {
    final ConversationAtPersonActivity activity;

    AtPersonDoneClickListener(ConversationAtPersonActivity conversationAtPersonActivity) {
        this.activity = conversationAtPersonActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.handleBackPressed();
    }
}
