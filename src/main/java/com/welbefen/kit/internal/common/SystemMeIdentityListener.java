/*
 * Opens the contact detail for the id of the account's current identity. When the activity has no
 * account loaded, the click does nothing.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

import com.welbefen.kit.MxKitUtils;

class SystemMeIdentityListener implements View.OnClickListener {
    final SystemMeActivity activity;
    SystemMeIdentityListener(SystemMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.account != null) {
            MxKitUtils.openMeContactDetail(activity, activity.account.getCurrentIdentity().getId());
        }
    }
}
