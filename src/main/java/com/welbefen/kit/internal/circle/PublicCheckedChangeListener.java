/*
 * Stores the main-group dialog's checkbox state for the account as it changes, before either
 * dialog button is pressed. Ticking calls disableMainGroupAlert and unticking calls
 * clearMainGroupAlert.
 */
package com.welbefen.kit.internal.circle;

import android.widget.CompoundButton;

import com.welbefen.kit.MxKitUtils;

class PublicCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final NewMessageSendClickListener owner;
    final int                         accountId;

    PublicCheckedChangeListener(NewMessageSendClickListener owner, int accountId) {
        this.owner = owner;
        this.accountId = accountId;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        if (isChecked) {
            MxKitUtils.disableMainGroupAlert(owner.activity, accountId);
        } else {
            MxKitUtils.clearMainGroupAlert(owner.activity, accountId);
        }
    }
}
