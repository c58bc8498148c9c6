/*
 * Item-click handler for single selection. A tapped person is returned at once as the result; a
 * tapped department is opened in place by loading its people and departments and recording it on
 * the department stack.
 */
package com.welbefen.kit.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.internal.common.bean.contact.ContactDepartment;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact;
import com.welbefen.kit.internal.common.bean.contact.IContact$ContactType;

class MXContactsActivity$10 implements AdapterView.OnItemClickListener {
    final MXContactsActivity activity;

    MXContactsActivity$10(MXContactsActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // A position equal to the data size has no entry in allData, so that click is ignored.
        if (i != this.activity.allData.size()) {
            IContact iContact = (IContact) this.activity.allData.get(i);
            if (iContact.getContactType() == IContact$ContactType.PEOPLE) {
                // -1 is the value of Activity.RESULT_OK, and it is set before sendSingleResult is
                // called.
                this.activity.resultCode = -1;
                this.activity.sendSingleResult((ContactPeople) iContact);
                return;
            }
            ContactDepartment contactDepartment = (ContactDepartment) iContact;
            this.activity.loadPersonAndDeptData(-1, -1, contactDepartment.getDept_id());
            // The department goes on the stack before handleDepartmentTitle, so the title is built
            // with it on top.
            this.activity.deptStack.push(contactDepartment);
            this.activity.handleDepartmentTitle();
        }
    }
}
