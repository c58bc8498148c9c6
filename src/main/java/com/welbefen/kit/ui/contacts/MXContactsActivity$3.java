/*
 * Handles long presses on the contact list. A long press on a person shows a confirmation dialog.
 * Its OK button removes that person through MXContactsActivity$3$1, and its Cancel button closes
 * it through MXContactsActivity$3$2. Other contact types get no dialog.
 */
package com.welbefen.kit.ui.contacts;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.R$string;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact;

class MXContactsActivity$3 implements AdapterView.OnItemLongClickListener {
    final MXContactsActivity activity;

    MXContactsActivity$3(MXContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // true marks the long press as consumed, and it stays true for the row at index
        // allData.size(), which has no contact.
        boolean flag = true;
        // Only positions other than allData.size() are looked up in allData.
        if (position != this.activity.allData.size()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            IContact contact = (IContact) this.activity.allData.get(position);
            switch (contact.getContactType()) {
                case PEOPLE:
                    ContactPeople person = (ContactPeople) contact;
                    builder.setMessage(R$string.mx_ask_delete_person);
                    builder.setPositiveButton(R$string.mx_ok, new MXContactsActivity$3$1(this, person));
                    builder.setNegativeButton(R$string.mx_cancel, new MXContactsActivity$3$2(this));
                    builder.create().show();
                    break;
                default:
                    // Non-person rows return false, so the long press is left unconsumed.
                    flag = false;
                    break;
            }
        }
        return flag;
    }
}
