/*
 * Item-click handler that opens details for the tapped person by passing its person_id to
 * loadPersonDetail. Every row in this mode is cast to ContactPeople, and the position equal to the
 * data size is ignored.
 */
package com.welbefen.kit.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.internal.common.bean.contact.ContactPeople;

class MXContactsActivity$12 implements AdapterView.OnItemClickListener {
    final MXContactsActivity activity;

    MXContactsActivity$12(MXContactsActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (i != this.activity.allData.size()) {
            this.activity.loadPersonDetail(((ContactPeople) this.activity.allData.get(i)).getPerson_id());
        }
    }
}
