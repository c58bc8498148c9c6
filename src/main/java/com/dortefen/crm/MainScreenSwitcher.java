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
        // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing ClientTabActivity
        // are finished.
        intent.setFlags(67108864);
        context.startActivity(intent);
    }
}
