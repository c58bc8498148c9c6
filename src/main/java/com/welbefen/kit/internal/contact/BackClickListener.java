/*
 * Closes the contact detail screen by finishing ContactDetailActivity when its back control is
 * clicked.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;

class BackClickListener implements View.OnClickListener
{

    final ContactDetailActivity activity;

    BackClickListener(ContactDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }

}
