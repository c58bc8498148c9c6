/*
 * Routes the image-source dialog choice: item index 0 opens the camera, and any other index opens
 * the gallery with the flag set to true.
 */
package com.welbefen.kit.internal.contact;

import android.content.DialogInterface;

class DialogChoiceListener implements DialogInterface.OnClickListener
{

    final ContactDetailMeActivity activity;

    DialogChoiceListener(ContactDetailMeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        if (i == 0)
        {
            activity.openCamera();
        }
        else
        {
            activity.openGallery(true);
        }
    }

}
