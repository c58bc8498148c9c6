/*
 * Brings the user back to ClientTabActivity when MXKit asks for the main screen, starting it from
 * the context the kit supplies. MisApplication.initMxKit registers one instance as the kit's UI
 * listener.
 */
package com.dortefen.crm;

import android.content.Context;
import android.content.Intent;

import com.welbefen.kit.MXKit;
import com.dortefen.crm.mx.ClientTabActivity;

class MainScreenSwitcher
        implements MXKit.MXUIListener
{
    final MisApplication application;

    MainScreenSwitcher(MisApplication application)
    {
        this.application = application;
    }

    @Override
    public void switchToMainScreen(Context context)
    {
        Intent intent = new Intent(context, ClientTabActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing ClientTabActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
