/*
 * Resets the contacts screen when a broadcast with the message-refresh action arrives. It leaves
 * direct company search, rebuilds the navigation state as just MAIN with no departments entered,
 * then redraws the title, reloads the data for that state and updates the views.
 */
package com.welbefen.kit.ui.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MXContactsActivity$1 extends BroadcastReceiver {
    final MXContactsActivity activity;

    MXContactsActivity$1(MXContactsActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.welbefen.action.message.refresh")) {
            this.activity.isDirectCompanySearch = false;
            // Clearing before the push leaves MAIN as the only state, so later peeks see the root
            // screen.
            this.activity.stateStack.clear();
            this.activity.stateStack.push(MXContactsActivity$CONTACT_STATE.MAIN);
            this.activity.deptStack.clear();
            this.activity.handleDepartmentTitle();
            this.activity.initDataByCurrentState();
            this.activity.handleViewStateChange();
        }
    }
}
