/*
 * Opens the device's mail handler through an ACTION_VIEW intent on a mailto URI built from the
 * stored address. The intent is tagged with the app's package name as the browser application id
 * extra.
 */
package com.welbefen.kit.internal.contact;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MailtoClickListener implements View.OnClickListener
{

    final PersonDetailView detailView;

    final String email;

    MailtoClickListener(PersonDetailView detailView, String email)
    {
        this.detailView = detailView;
        this.email = email;
    }

    @Override
    public void onClick(View view)
    {
        Uri uri = Uri.parse("mailto:" + email);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("com.android.browser.application_id", detailView.activity.getPackageName());
        detailView.activity.startActivity(intent);
    }

}
