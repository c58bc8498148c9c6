/*
 * Sends the adapter's handler an empty message carrying the contact-card drawable id when that
 * cell is tapped, and does nothing if no handler is set.
 */
package com.welbefen.kit;

import android.view.View;

class ContactCardClickListener implements View.OnClickListener {

    final AppGridAdapter adapter;

    public void onClick(View view) {
        if (adapter.handler != null)
            adapter.handler.sendEmptyMessage(R.drawable.mx_app_panel_contact_icon);
    }

    ContactCardClickListener(AppGridAdapter adapter) {
        this.adapter = adapter;
    }
}
