/*
 * Opens the contacts screen from AddPersonalContactActivity when its view is clicked, putting a
 * contactType extra of 6 into the intent before starting it.
 */
package com.welbefen.kit.internal.contact;

import android.content.Intent;
import android.view.View;

import com.welbefen.kit.ui.contacts.MXContactsActivity;

class AddPersonalContactClickListener implements View.OnClickListener {
    final AddPersonalContactActivity activity;

    AddPersonalContactClickListener(AddPersonalContactActivity addPersonalContactActivity) {
        activity = addPersonalContactActivity;
    }

    @Override
    public void onClick(View v) {
        Intent addIntent = new Intent(activity, MXContactsActivity.class);
        addIntent.putExtra("contactType", 6);
        activity.startActivity(addIntent);
    }
}
