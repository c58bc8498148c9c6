/*
 * Opens ClientTabActivity when MXKit asks to show a circle, passes the circle number along, and
 * clears any activities stacked above an existing ClientTabActivity. MisApplication.initMxKit
 * registers one instance as the kit's view switch listener.
 */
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
        // The circle number reaches ClientTabActivity as the int extra "group_id".
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }
}
