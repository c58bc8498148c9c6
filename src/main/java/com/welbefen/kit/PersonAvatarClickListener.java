/*
 * Reports a tap on a person's avatar by sending message 1 to the adapter's handler, with the
 * person id as a string in obj; the handler must already be set.
 */
package com.welbefen.kit;

import android.os.Message;
import android.view.View;

import com.welbefen.kit.internal.common.bean.contact.ContactPeople;

class PersonAvatarClickListener implements View.OnClickListener {
    final ContactPeopleGridAdapter adapter;
    final ContactPeople person;

    PersonAvatarClickListener(ContactPeopleGridAdapter adapter, ContactPeople person) {
        this.adapter = adapter;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        Message msg = adapter.handler.obtainMessage(1,
                String.valueOf(person.getPerson_id()));
        adapter.handler.sendMessage(msg);
    }
}
