/*
 * Adapts list item clicks to the thread screen's itemListener, passing only the clicked row view;
 * position and id are dropped.
 */
package com.welbefen.kit.internal.mail;

import android.view.View;
import android.widget.AdapterView;

class ThreadItemClickDelegate implements AdapterView.OnItemClickListener {
    final MailThreadActivity activity;

    ThreadItemClickDelegate(MailThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.itemListener.onClick(view);
    }
}
