/*
 * Opens a tapped thread according to its state: state 2 reopens it in the draft screen for
 * resending, and state 0 opens the thread view and marks it read.
 */
package com.welbefen.kit.internal.mail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.R;
import com.welbefen.kit.internal.mail.entity.MailThread;

class ThreadItemClickListener implements AdapterView.OnItemClickListener {
    final MailThreadListActivity activity;

    ThreadItemClickListener(MailThreadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position threads.size() is a row past the last thread and is ignored, as are threads in
        // state 1; with 3 threads, for example, a tap at position 3 does nothing.
        if (position != this.activity.threads.size() && this.activity.threads.get(position).getThread_state() != 1) {
            // The row's sms_num view is hidden at once.
            view.findViewById(R.id.sms_num).setVisibility(View.GONE);
            MailThread currentThread = this.activity.threads.get(position);
            Intent intent = null;
            if (currentThread.getThread_state() == 2) {
                intent = new Intent(this.activity, MailDraftActivity.class);
                intent.putExtra("mail_resend", true);
                intent.putExtra("mail_thread_object", currentThread);
            } else if (currentThread.getThread_state() == 0) {
                intent = new Intent(this.activity, MailThreadActivity.class);
                intent.putExtra("mail_thread_object", currentThread);
                this.activity.markThreadRead(currentThread);
            }
            this.activity.startActivity(intent);
        }
    }
}
