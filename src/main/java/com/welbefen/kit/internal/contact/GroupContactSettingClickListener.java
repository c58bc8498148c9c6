/*
 * Opens ConversationSettingActivity for the tapped conversation with a read-only flag. It passes
 * the conversation and the people list that GroupContactActivity.parseContacts builds from it.
 */
package com.welbefen.kit.internal.contact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.im.ConversationSettingActivity;

import java.io.Serializable;
import java.util.List;

class GroupContactSettingClickListener implements AdapterView.OnItemClickListener {
    final GroupContactActivity activity;

    GroupContactSettingClickListener(GroupContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // As in the other item listeners, a position equal to the list size is the row with no
        // conversation and is ignored.
        if (position != activity.selectedConversations.size()) {
            final Conversation conversation = activity.selectedConversations.get(position);
            Intent i = new Intent(activity, ConversationSettingActivity.class);
            final List<ContactPeople> current_org_peoples = activity.parseContacts(conversation);
            // The list goes in as a Serializable extra, so parseContacts has to return a list type
            // that implements Serializable, or the cast throws.
            i.putExtra("setting_org_peoples", (Serializable) current_org_peoples);
            i.putExtra("setting_org_conversation", conversation);
            i.putExtra("setting_readonly", true);
            activity.startActivity(i);
        }
    }
}
