/*
 * Flips the grid's delete mode on each tap and redraws, so every person tile rebinds with its
 * remove button shown or hidden.
 */
package com.welbefen.kit;

import android.view.View;

class ToggleDeleteClickListener implements View.OnClickListener {
    final ContactPeopleGridAdapter adapter;

    ToggleDeleteClickListener(ContactPeopleGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.isDeleteStatus = !adapter.isDeleteStatus;

        adapter.notifyDataSetChanged();
    }
}
