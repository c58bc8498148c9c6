/*
 * Confirm handler for the logout dialog that calls MXKit's logout and passes a
 * LogoutCompleteListener that points back to this listener.
 */
package com.dortefen.crm.mx.activity;

import android.content.DialogInterface;

import com.welbefen.kit.MXKit;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final LogoutClickListener owner;

    LogoutConfirmListener(LogoutClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MXKit.getInstance().logout(owner.activity, new LogoutCompleteListener(this));
    }
}
