/*
 * Handles a tap on the grid's add tile. It turns off the adapter's delete mode, then sends an
 * empty message with `what` 0 to the adapter's handler, so `setHandler` must have been called
 * first.
 */
package com.welbefen.kit;

import android.view.View;

class AddClickListener implements View.OnClickListener {
    final ContactGridAdapter adapter;

    AddClickListener(ContactGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.isDeleteStatus) {
            adapter.isDeleteStatus = false;
        }
        adapter.handler.sendEmptyMessage(0);
    }
}
