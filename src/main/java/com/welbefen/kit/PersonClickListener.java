/*
 * Forwards a tap on a person tile to the ContactGridAdapter's handler as message `what` 1, with
 * the person id as a string in `obj`. The handler must already be set.
 */
package com.welbefen.kit;

import android.os.Message;
import android.view.View;

import com.welbefen.kit.internal.common.bean.contact.ContactPeople;

class PersonClickListener implements View.OnClickListener {
    final ContactPeople person;
    final ContactGridAdapter adapter;

    PersonClickListener(ContactGridAdapter adapter, ContactPeople person) {
        this.adapter = adapter;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        Message message = adapter.handler.obtainMessage(1, String.valueOf(person.getPerson_id()));
        adapter.handler.sendMessage(message);
    }
}
