/*
 * Click handler that closes the add-contact screen by finishing the activity it was built with.
 */
package com.dortefen.crm.activity;

import android.view.View;

class AddContactFinishListener implements View.OnClickListener {
    final AddContactActivity activity;

    AddContactFinishListener(AddContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
