/*
 * Finishes ContactDetailMeActivity when its back control is clicked, returning to the previous
 * screen.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;

class MeBackClickListener implements View.OnClickListener
{

    final ContactDetailMeActivity activity;

    MeBackClickListener(ContactDetailMeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }

}
