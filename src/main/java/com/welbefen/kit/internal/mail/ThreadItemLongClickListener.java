/*
 * Long-pressing a thread row asks, with the thread's subject as the title, whether to delete it;
 * on confirm, DeleteThreadDialogListener performs the deletion.
 */
package com.welbefen.kit.internal.mail;

import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.mail.entity.MailThread;

class ThreadItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MailThreadListActivity activity;

    ThreadItemLongClickListener(MailThreadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row at threads.size() has no thread behind it and gets no dialog.
        if (position != this.activity.threads.size()) {
            MailThread thread = this.activity.threads.get(position);
            MxKitUtils.showConfirmDialog(this.activity, thread.getSubject(), this.activity.getString(R.string.mx_ask_delete_mail_thread), new DeleteThreadDialogListener(this, thread), null, true);
        }
        // Returning true consumes the press, so no item click follows it.
        return true;
    }
}
