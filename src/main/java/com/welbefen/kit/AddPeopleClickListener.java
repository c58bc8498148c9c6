/*
 * Handles a tap on the grid's add tile: turns delete mode off if it is on, then sends empty
 * message 0 to the adapter's handler.
 */
package com.welbefen.kit;

import android.view.View;

class AddPeopleClickListener implements View.OnClickListener {
    final ContactPeopleGridAdapter adapter;

    AddPeopleClickListener(ContactPeopleGridAdapter adapter) {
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
