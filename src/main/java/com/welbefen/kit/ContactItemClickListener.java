package com.welbefen.kit;

import android.os.Message;
import android.view.View;

/**
 * Sends the row position, as a string in msg.obj with what 0, to the adapter's handler. setHandler
 * must have been called before any click, or onClick throws a NullPointerException.
 */
class ContactItemClickListener implements View.OnClickListener {

    final ContactListAdapter adapter;
    final int position;

    ContactItemClickListener(ContactListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Message msg = adapter.handler.obtainMessage(0, String.valueOf(this.position));
        adapter.handler.sendMessage(msg);
    }
}
