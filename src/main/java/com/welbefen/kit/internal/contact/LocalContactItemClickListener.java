/*
 * Toggles selection of the tapped local contact in both the adapter and the activity, then redraws
 * the list.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.LocalContactAdapter;
import com.welbefen.kit.internal.common.bean.LocalContactPO;

class LocalContactItemClickListener implements AdapterView.OnItemClickListener {
    final LocalContactListActivity activity;
    final LocalContactAdapter adapter;

    LocalContactItemClickListener(LocalContactListActivity activity, LocalContactAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any error, such as a position outside activity.contacts, is printed and dropped, so the
        // tap then changes nothing on screen.
        try {
            final LocalContactPO contact = activity.contacts.get(position);
            adapter.toggleSelection(contact);
            activity.toggleContact(contact);
            // The redraw comes after both toggles, so the list shows the new selection state.
            adapter.notifyDataSetChanged();
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }
}
