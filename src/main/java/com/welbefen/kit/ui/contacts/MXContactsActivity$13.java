/*
 * Item-click handler that returns the tapped person as the single result, setting resultCode to -1
 * (Activity.RESULT_OK) first. Rows are all cast to ContactPeople, and the position equal to the
 * data size is ignored.
 */
package com.welbefen.kit.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.internal.common.bean.contact.ContactPeople;

class MXContactsActivity$13 implements AdapterView.OnItemClickListener {
    final MXContactsActivity activity;

    MXContactsActivity$13(MXContactsActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (i != this.activity.allData.size()) {
            ContactPeople contactPeople = (ContactPeople) this.activity.allData.get(i);
            this.activity.resultCode = -1;
            this.activity.sendSingleResult(contactPeople);
        }
    }
}
