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
    public void switchToCircle(Context context, int groupId)
    {
        Intent intent = new Intent(context, ClientTabActivity.class);
        // 67108864 is FLAG_ACTIVITY_CLEAR_TOP. The circle number reaches ClientTabActivity as the
        // int extra "group_id".
        intent.setFlags(67108864);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }
}
