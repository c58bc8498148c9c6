/*
 * OK-button handler of the add-department dialog. It shows the loading indicator, asks the service
 * to add the department's contacts for the current identity, and dismisses the dialog at once.
 * MXContactsActivity$7$1$1 hides the indicator on success.
 */
package com.welbefen.kit.ui.contacts;

import android.content.DialogInterface;

import com.welbefen.kit.internal.common.bean.contact.ContactDepartment;

class MXContactsActivity$7$1 implements DialogInterface.OnClickListener {
    final ContactDepartment department;
    final MXContactsActivity$7 listener;

    MXContactsActivity$7$1(MXContactsActivity$7 listener, ContactDepartment contactDepartment) {
        this.listener = listener;
        this.department = contactDepartment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The indicator is made visible (0 is View.VISIBLE) before the request starts, so it
        // covers the whole wait.
        this.listener.activity.firstloading.setVisibility(0);
        this.listener.activity.service.addDepartmentContacts(this.listener.activity.currentUserInfo.getCurrentIdentity().getId(), this.department.getDept_id(), new MXContactsActivity$7$1$1(this, this.listener.activity));
        dialog.dismiss();
    }
}
