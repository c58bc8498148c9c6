/*
 * Runs after the server call that removes a person from contacts succeeds. It removes that person
 * from local contact storage for the current identity and then rebuilds the list for the current
 * state.
 */
package com.welbefen.kit.ui.contacts;

import android.content.Context;

import com.welbefen.kit.ToastCallBack;

class MXContactsActivity$3$1$1 extends ToastCallBack {
    final MXContactsActivity$3$1 dialogListener;

    MXContactsActivity$3$1$1(MXContactsActivity$3$1 dialogListener, Context context) {
        super(context);
        this.dialogListener = dialogListener;
    }

    @Override
    public void success(Object result) {
        // Local removal happens only in success, so a failed server call leaves the local entry in
        // place.
        this.dialogListener.listener.activity.service.removeLocalContact(this.dialogListener.listener.activity, this.dialogListener.listener.activity.currentUserInfo.getCurrentIdentity().getId(), this.dialogListener.person.getPerson_id());
        this.dialogListener.listener.activity.initDataByCurrentState();
    }
}
