/*
 * Reports a tap on a person's remove button by sending message 2 to the adapter's handler, with
 * the person id as a string in obj. The button shows only in delete mode and never on the current
 * identity's tile.
 */
package com.welbefen.kit;

import android.os.Message;
import android.view.View;

import com.welbefen.kit.internal.common.bean.contact.ContactPeople;

class RemovePersonClickListener implements View.OnClickListener {
    final ContactPeopleGridAdapter adapter;
    final ContactPeople person;

    RemovePersonClickListener(ContactPeopleGridAdapter adapter, ContactPeople person) {
        this.adapter = adapter;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        Message msg = adapter.handler.obtainMessage(2,
                String.valueOf(person.getPerson_id()));
        adapter.handler.sendMessage(msg);
    }
}
