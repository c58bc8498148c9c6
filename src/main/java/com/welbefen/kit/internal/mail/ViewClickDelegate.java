/*
 * Implements OnViewClickCallback for the draft screen by passing each clicked view to
 * addressInfoView's handleViewClick.
 */
package com.welbefen.kit.internal.mail;

import android.view.View;

public class ViewClickDelegate implements OnViewClickCallback {
    final MailDraftActivity activity;

    public ViewClickDelegate(MailDraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        this.activity.addressInfoView.handleViewClick(view);
    }
}
