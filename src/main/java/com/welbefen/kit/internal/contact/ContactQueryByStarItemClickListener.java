/*
 * Opens the detail of the owner on the tapped row by indexing activity.owners with the row
 * position. The rows shown must therefore be in the same order as the owners list.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.internal.common.bean.im.ConversationOCUOwner;

class ContactQueryByStarItemClickListener implements AdapterView.OnItemClickListener {
    final ContactQueryByStarActivity activity;

    ContactQueryByStarItemClickListener(ContactQueryByStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long i) {
        final ConversationOCUOwner owner = activity.owners.get(position);
        activity.openOwnerDetail(owner);
    }
}
