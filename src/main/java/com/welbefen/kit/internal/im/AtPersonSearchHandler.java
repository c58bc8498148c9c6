/*
 * Receives a search keyword in message.obj and clears allPeople. A null or blank keyword restores
 * the full originalPeople list at once. Any other keyword is filtered by an AtPersonSearchTask on
 * the activity's executor, off this handler's thread.
 */
package com.welbefen.kit.internal.im;

import android.os.Handler;
import android.os.Message;

class AtPersonSearchHandler extends Handler {
    final ConversationAtPersonActivity activity;

    AtPersonSearchHandler(ConversationAtPersonActivity conversationAtPersonActivity) {
        this.activity = conversationAtPersonActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        this.activity.allPeople.clear();
        String str = (String) message.obj;
        if (str == null || str.trim().length() == 0) {
            this.activity.allPeople.addAll(this.activity.originalPeople);
            this.activity.refreshList();
            return;
        }
        // allPeople stays empty until the task's result message arrives.
        this.activity.executor.submit(new AtPersonSearchTask(this, str));
    }
}
