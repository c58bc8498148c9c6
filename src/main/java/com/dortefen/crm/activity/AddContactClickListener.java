/*
 * Handles a click on the add-contact screen by saving the contact only when the activity's input
 * check passes.
 */
package com.dortefen.crm.activity;

import android.view.View;

class AddContactClickListener implements View.OnClickListener
{
    final AddContactActivity activity;

    AddContactClickListener(AddContactActivity some)
    {
        this.activity = some;
    }

    @Override
    public void onClick(View view)
    {
        if (this.activity.checkInput())
            this.activity.saveContact();
    }
}
