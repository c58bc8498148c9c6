/*
 * Forwards network switch events from MXUIEngine to the activity's netWorkChange, passing the
 * argument unchanged.
 */
package com.welbefen.kit.ui.contacts;

import com.welbefen.kit.MXUIEngine$NetworkSwitchListener;

class MXContactsActivity$31 implements MXUIEngine$NetworkSwitchListener {
    final MXContactsActivity activity;

    MXContactsActivity$31(MXContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void switchNetwork(int arg) {
        this.activity.netWorkChange(arg);
    }
}
