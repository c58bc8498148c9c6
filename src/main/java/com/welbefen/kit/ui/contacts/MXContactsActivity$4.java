/*
 * Handles item clicks while browsing contacts. Company and recent option rows push a state and
 * reload the list. Group-chat and service rows open their own activities. A person row loads that
 * person's details.
 */
package com.welbefen.kit.ui.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact;
import com.welbefen.kit.internal.contact.ContactPublicGridActivity;
import com.welbefen.kit.internal.contact.GroupContactActivity;

class MXContactsActivity$4 implements AdapterView.OnItemClickListener {
    final MXContactsActivity activity;

    MXContactsActivity$4(MXContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row at index allData.size() has no contact and is ignored.
        if (position != this.activity.allData.size()) {
            IContact contact = (IContact) this.activity.allData.get(position);
            Intent intent2;
            switch (contact.getContactType()) {
                case OPTION_COMPANY:
                    // The push must come before initDataByCurrentState, which builds the list for
                    // the state now on top of stateStack.
                    this.activity.stateStack.push(MXContactsActivity$CONTACT_STATE.COMPANY);
                    this.activity.initDataByCurrentState();
                    break;
                case OPTION_RECENT:
                    this.activity.stateStack.push(MXContactsActivity$CONTACT_STATE.RECENT);
                    this.activity.initDataByCurrentState();
                    break;
                case OPTION_MULTICHAT:
                    // Group chats open GroupContactActivity without extras, unlike the share mode
                    // in MXContactsActivity$6.
                    intent2 = new Intent(this.activity, GroupContactActivity.class);
                    this.activity.startActivity(intent2);
                    break;
                case OPTION_SERVICE:
                    intent2 = new Intent(this.activity, ContactPublicGridActivity.class);
                    this.activity.startActivity(intent2);
                    break;
                case PEOPLE:
                    // Only the person id is passed on, and loadPersonDetail fetches the rest.
                    this.activity.loadPersonDetail(((ContactPeople) contact).getPerson_id());
                    break;
                // Other contact types do nothing.
                default:
                    return;
            }
        }
    }
}
