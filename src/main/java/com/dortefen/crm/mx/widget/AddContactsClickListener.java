/*
 * Handles a click on a top-right pop menu entry by asking the kit's contact manager to add
 * contacts, then dismisses the menu; the menu's context must be an Activity.
 */
package com.dortefen.crm.mx.widget;

import android.app.Activity;
import android.view.View;

import com.welbefen.kit.MXUIEngine;

class AddContactsClickListener implements View.OnClickListener {

    final SystemMainTopRightPopMenu menu;

    AddContactsClickListener(SystemMainTopRightPopMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        MXUIEngine.getInstance().getContactManager().addContacts((Activity) menu.context);
        menu.dismiss();
    }

}
