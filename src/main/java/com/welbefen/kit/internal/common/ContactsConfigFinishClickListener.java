/*
 * Click handler that closes the contacts configuration activity; finish runs whether or not
 * updateInfo is set.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

class ContactsConfigFinishClickListener implements View.OnClickListener{
    final ContactsConfigActivity activity;
    ContactsConfigFinishClickListener(ContactsConfigActivity activity){
        this.activity= activity;
    }

    @Override
    public void onClick(View v) {
        if(this.activity.updateInfo != null) {
        }

        this.activity.finish();
    }
}
