package com.welbefen.kit;

import android.view.View;

/**
 * Toggles delete mode and redraws every row so the badges appear or vanish.
 */
class GridDeleteToggleListener implements View.OnClickListener {
    final ContactGridAdapter adapter;

    GridDeleteToggleListener(ContactGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.isDeleteStatus = !adapter.isDeleteStatus;
        adapter.notifyDataSetChanged();
    }
}
