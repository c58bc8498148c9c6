/*
 * Shows the image-source dialog on the own-profile screen when the avatar action is clicked, which
 * leads to camera or gallery.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;

class MeActionClickListener implements View.OnClickListener
{

    final ContactDetailMeActivity activity;

    MeActionClickListener(ContactDetailMeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showImageSourceDialog();
    }

}
