/*
 * Handles long presses on the contact list for departments. A long press on a department shows a
 * titled confirmation dialog. Its OK button adds the department's contacts through
 * MXContactsActivity$7$1, and its Cancel button closes it through MXContactsActivity$7$2. Other
 * contact types get no dialog.
 */
package com.welbefen.kit.ui.contacts;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.R$string;
import com.welbefen.kit.internal.common.bean.contact.ContactDepartment;
import com.welbefen.kit.internal.common.bean.contact.IContact;

class MXContactsActivity$7 implements AdapterView.OnItemLongClickListener {
    final MXContactsActivity activity;

    MXContactsActivity$7(MXContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // true marks the press as consumed, including for the row at index allData.size(), which
        // has no contact.
        boolean flag = true;
        if (position != this.activity.allData.size()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            IContact contact = (IContact) this.activity.allData.get(position);
            switch (contact.getContactType()) {
                case DEPARTMENT:
                    // The department is captured here so that the OK handler knows which dept_id
                    // to send.
                    ContactDepartment department = (ContactDepartment) contact;
                    builder.setTitle(R$string.mx_ask_add_department_title);
                    builder.setMessage(R$string.mx_ask_add_department_message);
                    builder.setPositiveButton(R$string.mx_ok, new MXContactsActivity$7$1(this, department));
                    builder.setNegativeButton(R$string.mx_cancel, new MXContactsActivity$7$2(this));
                    builder.create().show();
                    break;
                default:
                    // Non-department rows return false, so the long press is left unconsumed.
                    flag = false;
                    break;
            }
        }
        return flag;
    }
}
