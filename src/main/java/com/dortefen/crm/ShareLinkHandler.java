/*
 * Opens an app screen when a shared link is tapped in MXDataPlugin. A link with an empty app URL
 * does nothing. The value "sdyj-circle-native" opens SoMainActivity with the string extra "type"
 * set to "6". Any other non-empty value opens one of the two radar activities, chosen by
 * StringUtils.hasPermission. Activities are started from the application, not from the context
 * argument, and the method returns false on every path.
 */
package com.dortefen.crm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welbefen.kit.MXDataPlugin;
import com.welbefen.kit.api.bean.ShareLink;
import com.dortefen.crm.util.StringUtils;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.radar.activity.RadarMain4ClientActivity;
import com.dortefen.crm.radar.activity.RadarMain4InChargeActivity;
import com.dortefen.crm.so.SoMainActivity;

class ShareLinkHandler
        implements MXDataPlugin.MXShareLinkListener
{
    final MisApplication application;

    ShareLinkHandler(MisApplication application)
    {
        this.application = application;
    }

    @Override
    public boolean onLinkClicked(Context context, ShareLink shareLink)
    {
        Intent intent;
        // A null app URL and an empty one both skip straight to the final return.
        if (!TextUtils.isEmpty(shareLink.getAppUrl())) {
            if ("sdyj-circle-native".equals(shareLink.getAppUrl()))
            {
                AppLogger.logErrorTag("ShareLink", shareLink.getAppUrl());
                intent = new Intent(this.application.getApplicationContext(), SoMainActivity.class);
                // The application context requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("type", "6");
                this.application.startActivity(intent);
            }
            else
            {
                AppLogger.logErrorTag("ShareLink", shareLink.getAppUrl());
                intent = new Intent();
                // Permission "e" is checked first, so a user holding both "e" and "d" gets
                // RadarMain4InChargeActivity.
                if (StringUtils.hasPermission("e")) {
                    intent.setClass(this.application.getApplicationContext(), RadarMain4InChargeActivity.class);
                } else if (StringUtils.hasPermission("d")) {
                    intent.setClass(this.application.getApplicationContext(), RadarMain4ClientActivity.class);
                } else {
                    intent.setClass(this.application.getApplicationContext(), RadarMain4ClientActivity.class);
                }
                // Unlike the first branch, this intent carries no extras.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                this.application.startActivity(intent);
            }
        }
        return false;
    }
}
