/*
 * Closes the AddPersonalContactActivity it was built with when its view is clicked, by calling
 * finish without setting any result first.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;

class AddPersonalContactCloseListener implements View.OnClickListener {
    final AddPersonalContactActivity activity;

    AddPersonalContactCloseListener(AddPersonalContactActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
