package com.dortefen.crm;

import android.content.Context;
import android.content.Intent;

import com.welbefen.kit.MXUIEngine;
import com.dortefen.crm.mx.ClientTabActivity;

class CircleViewSwitcher
        implements MXUIEngine.ViewSwitchListener
{
    final MisApplication application;

    CircleViewSwitcher(MisApplication application)
    {
        this.application = application;
    }

    @Override
    public void switchToCircle(Context paramContext, int paramInt)
    {
        Intent localIntent = new Intent(paramContext, ClientTabActivity.class);
        // 67108864 is FLAG_ACTIVITY_CLEAR_TOP. The circle number reaches ClientTabActivity as the
        // int extra "group_id".
        localIntent.setFlags(67108864);
        localIntent.putExtra("group_id", paramInt);
        paramContext.startActivity(localIntent);
    }
}
