/*
 * Forwards a tap on a person's remove badge to the ContactGridAdapter's handler as message `what`
 * 2, with the person id as a string in `obj`. The handler must already be set.
 */
package com.welbefen.kit;

import android.os.Message;
import android.view.View;

import com.welbefen.kit.internal.common.bean.contact.ContactPeople;

class RemoveClickListener implements View.OnClickListener {
    final ContactPeople person;
    final ContactGridAdapter adapter;

    RemoveClickListener(ContactGridAdapter adapter, ContactPeople person) {
        this.adapter = adapter;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        Message message = adapter.handler.obtainMessage(2, String.valueOf(person.getPerson_id()));
        adapter.handler.sendMessage(message);
    }
}
