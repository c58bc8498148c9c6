/*
 * Takes a filtered person list from message.obj, appends it to the activity's allPeople and
 * refreshes the list. It appends rather than replaces, so it relies on allPeople having been
 * cleared first, as AtPersonSearchHandler does.
 */
package com.welbefen.kit.internal.im;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class AtPersonResultHandler extends Handler {
    final ConversationAtPersonActivity activity;

    AtPersonResultHandler(ConversationAtPersonActivity conversationAtPersonActivity) {
        this.activity = conversationAtPersonActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        this.activity.allPeople.addAll((List) message.obj);
        this.activity.refreshList();
    }
}
