/*
 * Click handler that routes the click to the activity's handleBackKey.
 */
package com.welbefen.kit.ui.contacts;

import android.view.View;

class MXContactsActivity$33 implements View.OnClickListener {
    final MXContactsActivity activity;

    MXContactsActivity$33(MXContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.handleBackKey();
    }
}
