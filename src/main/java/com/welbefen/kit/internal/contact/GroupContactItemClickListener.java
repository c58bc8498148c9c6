/*
 * Starts sending to the conversation on the tapped row of GroupContactActivity.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.internal.common.bean.im.Conversation;

class GroupContactItemClickListener implements AdapterView.OnItemClickListener {
    final GroupContactActivity activity;

    GroupContactItemClickListener(GroupContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions 0 to size-1 match selectedConversations, and the row at position size has no
        // conversation; with 3 conversations, a tap on row 3 is ignored.
        if (position != activity.selectedConversations.size()) {
            final Conversation conversation = activity.selectedConversations.get(position);
            activity.startSend(conversation);
        }
    }
}
