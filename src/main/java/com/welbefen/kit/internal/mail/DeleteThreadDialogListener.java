/*
 * Confirm action for deleting a mail thread from the list screen: it deletes the thread locally,
 * rebuilds the user's mailbox conversation entry from whichever thread is now latest, then reloads
 * the list and flags conversations for refresh.
 */
package com.welbefen.kit.internal.mail;

import android.content.DialogInterface;

import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.internal.mail.entity.MailThread;

class DeleteThreadDialogListener implements DialogInterface.OnClickListener {
    final ThreadItemLongClickListener listener;
    final MailThread thread;

    DeleteThreadDialogListener(ThreadItemLongClickListener listener, MailThread thread) {
        this.listener = listener;
        this.thread = thread;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An unread thread (state 0) is marked read before it is deleted.
        if (this.thread.getThread_state() == 0) {
            this.listener.activity.markThreadRead(this.thread);
        }
        LocalDataManager manager = LocalDataManager.getInstance(this.listener.activity);
        manager.deleteMailThread(this.thread.getId());
        // The deletion runs first so that getLatestMailThread cannot return the thread just
        // removed.
        manager.upsertConversation(this.listener.activity.buildMailboxConversation(this.listener.activity, this.thread.getCurrent_user_id(), manager.getLatestMailThread(this.thread.getCurrent_user_id())), false);
        this.listener.activity.reloadThreads();
        MxKitUtils.setConversationRefresh(this.listener.activity);
    }
}
