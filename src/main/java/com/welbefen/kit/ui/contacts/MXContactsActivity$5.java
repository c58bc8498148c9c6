/*
 * Handles item clicks when picking a single person. Option rows push the company or recent state
 * and reload the list. A person row returns that person as the result unless the person is
 * disabled.
 */
package com.welbefen.kit.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact;

class MXContactsActivity$5 implements AdapterView.OnItemClickListener {
    final MXContactsActivity activity;

    MXContactsActivity$5(MXContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position != this.activity.allData.size()) {
            IContact contact = (IContact) this.activity.allData.get(position);
            switch (contact.getContactType()) {
                case OPTION_COMPANY:
                    this.activity.stateStack.push(MXContactsActivity$CONTACT_STATE.COMPANY);
                    this.activity.initDataByCurrentState();
                    break;
                case OPTION_RECENT:
                    this.activity.stateStack.push(MXContactsActivity$CONTACT_STATE.RECENT);
                    this.activity.initDataByCurrentState();
                    break;
                case PEOPLE:
                    ContactPeople person = (ContactPeople) contact;
                    // disablePersonIDs holds ids as strings, so the numeric id is converted with
                    // String.valueOf before the lookup, and a disabled person's click does
                    // nothing.
                    if (!this.activity.disablePersonIDs.contains(String.valueOf(person.getPerson_id()))) {
                        // -1 is the value of Activity.RESULT_OK, and it is set before
                        // sendSingleResult is called.
                        this.activity.resultCode = -1;
                        this.activity.sendSingleResult(person);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
