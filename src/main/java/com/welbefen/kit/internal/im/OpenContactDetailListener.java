/*
 * Opens the public contact detail screen for the first interlocutor of the conversation, passing
 * that person's id as the person_id extra. The interlocutors list must hold at least one entry
 * when this is clicked.
 */
package com.welbefen.kit.internal.im;

import android.content.Intent;
import android.view.View;

import com.welbefen.kit.internal.contact.ContactDetailPublicActivity;

class OpenContactDetailListener implements View.OnClickListener {
    final ConversationActivity activity;

    OpenContactDetailListener(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, ContactDetailPublicActivity.class);
        intent.putExtra("person_id",  this.activity.interlocutors.get(0).getPerson_id());
       this.activity.startActivity(intent);
    }
}
