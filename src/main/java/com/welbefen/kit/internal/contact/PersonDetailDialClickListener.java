/*
 * Shows a ContactDetailMenu for one dialable value from a person detail, anchored at the bottom of
 * the view's detailContent.
 */
package com.welbefen.kit.internal.contact;

import android.view.Gravity;
import android.view.View;

import com.welbefen.kit.ContactDetailMenu;

class PersonDetailDialClickListener implements View.OnClickListener {
    final PersonDetailView owner;
    final String value;

    PersonDetailDialClickListener(PersonDetailView owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        // A new menu is built on each click and replaces owner.dialog, so the isShowing check
        // applies to this fresh menu.
        owner.dialog = new ContactDetailMenu(owner.activity, value);
        if (!owner.dialog.isShowing()) {
            owner.dialog.showAtLocation(owner.detailContent, Gravity.BOTTOM, 0, 0);
        }
    }
}
